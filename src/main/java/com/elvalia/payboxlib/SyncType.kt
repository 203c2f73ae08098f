package com.elvalia.payboxlib

/**
 * Which purchases a sync (restore) checks: in-app products, subscriptions, or both.
 */
enum class SyncType {
    IN_APP,
    SUBS,
    ALL
}
