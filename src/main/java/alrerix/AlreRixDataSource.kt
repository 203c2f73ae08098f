/*
 * Declares a data source holding a Context, a Gson parser and a message logger.
 */
package alrerix

import android.content.Context
import com.google.gson.Gson
import logging.MessageLogger

class AlreRixDataSource(
    private val context: Context,
    private val gson: Gson,
    private val alreRixLogger: MessageLogger
)
