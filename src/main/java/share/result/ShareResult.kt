/*
 * Bundles a share's status, the item shared and an error message.
 */
package share.result

import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus

data class ShareResult(val shareStatus: ShareStatus, val shareItem: ShareItem, val errorMessage: String)
