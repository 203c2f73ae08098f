/*
 * Wraps a single Gson instance so it can be passed along as one dependency.
 */
package app.magic.parser

import com.google.gson.Gson

class GsonProvider(val gson: Gson)
