package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

/** The signed-URL endpoint's envelope: the operation's own fields are under "data". */
class SignedURLAPIResponse<T>(val data: T?)
