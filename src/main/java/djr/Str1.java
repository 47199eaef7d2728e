/*
 * Declares a strategy that overrides nothing and keeps every behavior it inherits.
 */
package djr;

import ralsavo.StrategyAdapter;

public class Str1 extends StrategyAdapter
{
}
