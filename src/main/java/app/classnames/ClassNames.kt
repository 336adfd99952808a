/*
 * Exposes the canonical names of two component classes through one shared instance created with
 * the companion object.
 */
package app.classnames

import yd.PrimaryComponent
import yd.SecondaryComponent

class ClassNames private constructor() {

    val firstClassName = PrimaryComponent::class.java.canonicalName as String
    val secondClassName = SecondaryComponent::class.java.canonicalName as String

    companion object {
        val instance = ClassNames()
    }
}
