/*
 * Marks TabLayout changes through a view tag. While func runs inside doWithFromUserLock,
 * isFromUser reports false, and afterwards it reports true.
 */
package app.ext

import com.elvalia.superapplib.R
import com.google.android.material.tabs.TabLayout

fun TabLayout.isFromUser(): Boolean {
    // A tag that was never set counts as false.
    return this.getTag(R.id.tag_is_from_user_lock) as Boolean? ?: false
}

fun TabLayout.doWithFromUserLock(func: () -> Unit) {
    this.setTag(R.id.tag_is_from_user_lock, false)
    func()
    this.setTag(R.id.tag_is_from_user_lock, true)
}
