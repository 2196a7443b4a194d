// Stand-in for locale-helper-android's com.zeugmasolutions.localehelper.Locales (the library is not served):
// the named locales the app's language dialog offers.
package com.zeugmasolutions.localehelper

import java.util.Locale

/**
 * Holds nineteen fixed Locale values, each a language with one country, created once when the
 * object is first used.
 */
object Locales {
    val Afrikaans: Locale = Locale("af", "ZA")
    val Danish: Locale = Locale("da", "DK")
    val Dutch: Locale = Locale("nl", "NL")
    val English: Locale = Locale("en", "US")
    val French: Locale = Locale("fr", "FR")
    val German: Locale = Locale("de", "DE")
    val Greek: Locale = Locale("el", "GR")
    val Hindi: Locale = Locale("hi", "IN")
    val Indonesian: Locale = Locale("id", "ID")
    val Italian: Locale = Locale("it", "IT")
    val Japanese: Locale = Locale("ja", "JP")
    val Korean: Locale = Locale("ko", "KR")
    val Persian: Locale = Locale("fa", "IR")
    val Portuguese: Locale = Locale("pt", "PT")
    val Russian: Locale = Locale("ru", "RU")
    val Spanish: Locale = Locale("es", "ES")
    val Thai: Locale = Locale("th", "TH")
    val Turkish: Locale = Locale("tr", "TR")
    val Vietnamese: Locale = Locale("vi", "VN")
}
