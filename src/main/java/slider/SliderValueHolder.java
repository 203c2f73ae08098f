/*
 * Holds a float value beside a callback that takes a float and a boolean.
 */
package slider;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SliderValueHolder {
  public float value;
  public Function2<? super Float, ? super Boolean, Unit> onValueChanged;
}
