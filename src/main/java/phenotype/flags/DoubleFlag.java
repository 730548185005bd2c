/*
 * Turns flag text into a Double for the flag base class, logging an error and yielding null when
 * the text is not a valid number.
 */
package phenotype.flags;

import android.util.Log;

/**
 * A {@link FlagBase} holding a {@link Double} value.
 */
final class DoubleFlag extends FlagBase {
  DoubleFlag(FlagSource flags, String name, Double defaultValue) {
    super(flags, name, defaultValue);
  }

  private final Double parseDouble(String value) {
    try {
      return Double.parseDouble(value);
    } catch (NumberFormatException e) {
      String str = name;
      // Sizes the builder up front for the name, the value and the fixed message text.
      StringBuilder stringBuilder = new StringBuilder(((String.valueOf(str).length() + 27) + String.valueOf(value).length()));
      stringBuilder.append("Invalid double value for ");
      stringBuilder.append(str);
      stringBuilder.append(": ");
      stringBuilder.append(value);
      Log.e("PhenotypeFlag", stringBuilder.toString());
      // Returns null instead of rethrowing, so bad text does not propagate an exception.
      return null;
    }
  }

  @Override
  protected final Object parseValue(String str) {
    // Overrides the base class parse hook, returning the Double or null.
    return parseDouble(str);
  }
}
