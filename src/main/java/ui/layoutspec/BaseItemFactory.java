/*
 * Abstract ItemFactory base with no members of its own, leaving create to subclasses.
 */
package ui.layoutspec;

public abstract class BaseItemFactory implements ItemFactory {
}
