/*
 * LiveData observer that copies each new price label into the TextView it was built with; a null
 * TextView fails the Kotlin null check on the first change.
 */
package app.ads;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class InAppPriceObserver implements Observer<String> {
  public InAppPriceObserver(TextView textView) {
    this.priceView = textView;
  }

  @Override
  public void onChanged(String value) {
    String str = (String) value;
    TextView textView = this.priceView;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "in_app_price");
    textView.setText(str);
  }

  public final TextView priceView;
}
