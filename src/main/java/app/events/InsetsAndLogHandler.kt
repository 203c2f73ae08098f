/*
 * Serves three interfaces from one pair of fields whose meaning depends on the caller. As a row
 * mapper it clears the dropped-event log table and stamps the last metrics upload time in the same
 * database. As a window insets listener it sizes a purchase screen's spacers and status bar
 * background to the system bar insets, picking the layout by wrappedId.
 */
package app.events

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.impl.v20
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import paywallbinding.PurchaseScreenBinding
import streamfunctions.ItemFilter

public class InsetsAndLogHandler(
    @JvmField val wrapped: Any,
    @JvmField val wrappedId: Int
) :
    EventLogStore.RowMapper,
    OnApplyWindowInsetsListener,
    ItemFilter {

    public override fun test(p0: Any): Boolean {
        return v20.b(wrapped as Function1<Any?, Any?>, "\$tmp0", p0, "p0", p0) as Boolean
    }

    public override fun apply(db: Any): Any? {
        val wrapped = wrapped as EventLogStore
        (db as SQLiteDatabase).compileStatement("DELETE FROM log_event_dropped").execute()
        // The delete runs before the upload time is written, and the time comes from the store's
        // clock when this runs. No rows are read, so the result is always null.
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${wrapped.clock.getTime()}").execute()
        return null
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A wrappedId of 1 expects a PurchaseFragment and uses its binding. Any other value
        // expects a PurchaseScreenBinding, and a wrong type throws ClassCastException.
        when (wrappedId) {
            1 -> {
                (wrapped as PurchaseFragment).apply {
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                    val topSpacerParams = binding.topSpacer.layoutParams as? ViewGroup.MarginLayoutParams
                    // With a 24 px status bar, the top spacer gets a 24 px top margin and the
                    // status bar background becomes 24 px tall. The other margins are reset to 0.
                    topSpacerParams?.setMargins(0, systemBars.top, 0, 0)
                    binding.topSpacer.layoutParams = topSpacerParams

                    val bottomSpacerParams = binding.bottomSpacer.layoutParams as? ViewGroup.MarginLayoutParams
                    bottomSpacerParams?.setMargins(0, 0, 0, systemBars.bottom)
                    binding.bottomSpacer.layoutParams = bottomSpacerParams

                    val statusBarBg = binding.viewStatusBarBg
                    val statusBarParams = statusBarBg.layoutParams as ConstraintLayout.LayoutParams
                    statusBarParams.height = systemBars.top
                    statusBarBg.layoutParams = statusBarParams
                }
            }
            else -> {
                (wrapped as PurchaseScreenBinding).apply {
                    val systemBars =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars())

                    val bottomParams = spaceBottom.layoutParams as? ViewGroup.MarginLayoutParams
                    bottomParams?.setMargins(0, 0, 0, systemBars.bottom)
                    spaceBottom.layoutParams = bottomParams

                    val topParams = spaceTop.layoutParams as? ViewGroup.MarginLayoutParams
                    topParams?.setMargins(0, systemBars.top, 0, 0)
                    spaceTop.layoutParams = topParams

                    val statusBarParams = viewStatusBarBg.layoutParams as ConstraintLayout.LayoutParams
                    statusBarParams.height = systemBars.top
                    viewStatusBarBg.layoutParams = statusBarParams
                }
            }
        }
        // Returning CONSUMED keeps the insets from being dispatched further to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
