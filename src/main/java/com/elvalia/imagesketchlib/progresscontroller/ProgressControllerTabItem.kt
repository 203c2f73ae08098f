/*
 * Pairs a tab's icon and name values with the ProgressControlMode it selects.
 */
package com.elvalia.imagesketchlib.progresscontroller

data class ProgressControllerTabItem(
    val tabIcon: Int,
    val tabName: Int,
    val tabMode: ProgressControlMode
)
