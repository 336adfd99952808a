package app.model2

/** A view bundle under the name the view-order screen uses. */
typealias Bundle2 = ViewBundle
