package com.elvalia.web2applib.event

/**
 * State of the web-to-app requests: none yet, one running, the last one succeeded or failed, or a
 * failed one may be tried again.
 */
enum class RequestStatus {
    Idle,
    Started,
    Success,
    Failed,
    Retriable
}
