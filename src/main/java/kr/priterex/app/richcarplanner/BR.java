/*
 * Numeric ids of bindable properties, which DataBinderMapperImpl maps back to names.
 */
package kr.priterex.app.richcarplanner;

public class BR {
  public static final int _all = 0;

  public static final int message = 1;

  public static final int negative = 2;

  public static final int positive = 3;

  public static final int title = 4;
}
