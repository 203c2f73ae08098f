package com.elvalia.web2applib.remote

/**
 * Scope of the web-to-app network objects that ApiManager builds.
 */
class RemoteModule
