/*
 * Empty package-private abstract class that FileAppendKt extends; it declares no members.
 */
package app.io;

abstract class FileBase {
}
