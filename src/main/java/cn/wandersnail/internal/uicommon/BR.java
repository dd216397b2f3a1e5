/*
 * Fixed integer ids, 0 through 10, for bindable property names. The binder mapper's InnerBrLookup
 * table maps these same ids back to the names.
 */
package cn.wandersnail.internal.uicommon;

public class BR {
  public static final int _all = 0;

  public static final int app = 1;

  public static final int appName = 2;

  public static final int checked = 3;

  public static final int chkVisible = 4;

  public static final int device = 5;

  public static final int item = 6;

  public static final int last = 7;

  public static final int position = 8;

  public static final int showDivider = 9;

  public static final int viewModel = 10;
}
