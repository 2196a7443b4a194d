package app.ads;

import android.widget.TextView;

public final class InAppPriceObserver<T> implements m.s.c0 {
  public InAppPriceObserver(o.t.c.q_2 objectRef) {
    this.source = objectRef;
  }

  @Override
  public void a(Object value) {
    String str = (String) value;
    TextView textView = (TextView) this.source.e;
    o.t.c.i.d(textView, "in_app_price");
    textView.setText(str);
  }

  public final o.t.c.q_2 source;
}
