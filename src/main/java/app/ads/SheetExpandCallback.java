package app.ads;

public final class SheetExpandCallback implements j.a.a.c {
  public final SheetController sheet;

  @Override
  public void a() {
  }

  @Override
  public void b() {
    this.sheet.activity.updateViewsForMode(2);
  }

  public SheetExpandCallback(SheetController sheetController) {
    this.sheet = sheetController;
  }
}
