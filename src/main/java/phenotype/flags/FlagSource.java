package phenotype.flags;

/**
 * Where the values of flags come from.
 */
interface FlagSource {
}
