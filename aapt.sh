#!/bin/sh
# Runs from the pom (generate-sources). Input: target/aars.txt, the AAR paths that
# maven-dependency-plugin:build-classpath listed. Each is unzipped into target/aar/NAME/, then
# 1) its classes.jar (and libs/*.jar) go into target/classes, so javac/kotlinc/surefire see them;
# 2) aapt v1 compiles src/main/res + every AAR's res into target/resources.ap_ and writes R.java
#    for the app package and for every library package that has resources;
# 3) Robolectric's com/android/tools/test_config.properties points at the manifest and that .ap_.
set -e
T=target; S=""; P=""
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $a .aar); [ -d $d ] || unzip -qo $a -d $d
done
# aapt2-only syntax that aapt v1 rejects: <id name=.../>, format= on android: attrs in styleables,
# and @id/x used before the @+id/x that declares it
find $T/aar -path '*/res/*' -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
  -e 's#</id>#</item>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' {} +
for d in $T/aar/*/; do
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -s $d/R.txt ]; then
    [ -d $d/res ] && S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${P#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=galvetro.whistleapp.phonefinder.phonetracker
EOF
