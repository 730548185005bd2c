package phenotype.flags;

/**
 * A named flag whose value is read from a {@link FlagSource} as text.
 */
abstract class FlagBase {
  protected final String name;

  FlagBase(FlagSource flags, String name, Object defaultValue) {
    this.name = name;
  }

  protected abstract Object parseValue(String value);
}
