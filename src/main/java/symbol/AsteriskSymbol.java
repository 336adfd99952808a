package symbol;

/**
 * <p>
 * 扩展：*
 * </p>
 */
public class AsteriskSymbol extends Symbol {
    /**
     * Binds the shared emphasis rules in Symbol to the asterisk delimiter.
     */
    public AsteriskSymbol() {
        super('*');
    }
}
