/*
 * Calls DataSource.read with the Java class of reified type T, so callers can write readAs<Foo>().
 */
package app.view2

inline fun <reified T> DataSource.readAs(): T{
    return read(T::class.java)
}
