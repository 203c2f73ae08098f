/*
 * Holds one DeepLinkRouter, exposed under the name floatingActionDefaults.
 */
package app.ui.floatingaction

class FloatingActionDefaultsHolder(val floatingActionDefaults: DeepLinkRouter)
