/*
 * Delimiter processor that uses '_' as both its opening and closing character.
 */
package symbol;

/**
 * <p>扩展：_</p>
 */
public class UnderscoreSymbol extends Symbol {
    public UnderscoreSymbol() {
        super('_');
    }
}
