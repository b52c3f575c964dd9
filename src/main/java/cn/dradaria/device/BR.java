package cn.dradaria.device;

/**
 * Data-binding variable ids of this module, as the generated BR class holds them: _all is 0 and the
 * variable names follow in alphabetical order. all and fieldAll are the names some bindings use for _all.
 */
public class BR {
  public static final int _all = 0;

  public static final int all = _all;

  public static final int fieldAll = _all;

  public static final int amount = 1;

  public static final int clickHandler = 2;

  public static final int contentViewModel = 3;

  public static final int count = 4;

  public static final int data = 5;

  public static final int device = 6;

  public static final int fifthText = 7;

  public static final int firstText = 8;

  public static final int fourthText = 9;

  public static final int gameImage = 10;

  public static final int gameVideo = 11;

  public static final int goodsName = 12;

  public static final int handler = 13;

  public static final int imageData = 14;

  public static final int keyFlag = 15;

  public static final int keyItem = 16;

  public static final int keyText = 17;

  public static final int listener = 18;

  public static final int myGameViewModel = 19;

  public static final int name = 20;

  public static final int networkAccelerateApp = 21;

  public static final int orderDetail = 22;

  public static final int orderId = 23;

  public static final int orderNo = 24;

  public static final int pcGame = 25;

  public static final int presenter = 26;

  public static final int price = 27;

  public static final int refreshing = 28;

  public static final int secondText = 29;

  public static final int selected = 30;

  public static final int sixthText = 31;

  public static final int statusText = 32;

  public static final int thirdText = 33;

  public static final int time = 34;

  public static final int title = 35;

  public static final int video = 36;

  public static final int viewModel = 37;

  public static final int viewmodel = 38;

  public static final int _AppInfo = 39;
}
