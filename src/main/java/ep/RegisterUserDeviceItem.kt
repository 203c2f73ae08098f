package ep

/**
 * Body of the events service's user-device registration.
 */
data class RegisterUserDeviceItem(
    val userId: String,
    val firebaseToken: String,
    val packageName: String
)
