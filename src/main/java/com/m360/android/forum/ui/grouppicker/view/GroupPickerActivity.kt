/*
 * Screen that lets the user choose one group from a list passed in the launching Intent and
 * returns the chosen id as its result. Callers build the launch Intent with createIntent and read
 * the answer with getSelectedGroupId, and both use the extra keys in the companion. onCreate
 * applies the requested theme and wires the list and a validate snackbar. It then restores the
 * selection from saved state or the Intent before loading the groups. Validating sends back the
 * adapter's current selection, while the back button finishes without setting a result.
 */
package com.m360.android.forum.ui.grouppicker.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.android.design.extensions.setThemeStatusBar
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.forum.R
import com.m360.android.forum.ui.grouppicker.model.PickableGroup
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId

class GroupPickerActivity : AppCompatActivity() {

    private val groupAdapter = GroupAdapter()

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it. The value -1 is used when no theme extra was passed.
        setTheme(intent.getIntExtra(EXTRA_THEME_ID, -1))
        setThemeStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_picker)

        initViews()
        // Saved state wins over the launch extra, so a selection made before a configuration
        // change survives. Without either value the non-null assertion throws.
        groupAdapter.selectedGroupId = savedInstanceState?.getString(EXTRA_SELECTED_GROUP_ID)
            ?: intent.getStringExtra(EXTRA_SELECTED_GROUP_ID)!!
        groupAdapter.groups = intent.getParcelableArrayListExtra(EXTRA_GROUPS)!!
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = groupAdapter
        recyclerView.addItemDecoration(VerticalMiddleDividerItemDecoration(this))

        findViewById<CoordinatorLayout>(R.id.coordinatorLayout).let {
            // An indefinite snackbar with an empty message serves as the validate button and stays
            // on screen while the list is shown.
            Snackbar.make(it, "", Snackbar.LENGTH_INDEFINITE).disableSwipe().initTheme().run {
                setAction(R.string.validate) { finishWithResult() }
                show()
            }
        }
    }

    private fun finishWithResult() {
        setResult(
            Activity.RESULT_OK,
            createResultIntent(groupAdapter.selectedGroupId)
        )
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SELECTED_GROUP_ID, groupAdapter.selectedGroupId)
    }

    companion object {

        private const val EXTRA_GROUPS = "groups"
        private const val EXTRA_SELECTED_GROUP_ID = "selectedGroupId"
        private const val EXTRA_THEME_ID = "themeId"

        fun createIntent(
            context: Context,
            groups: List<PickableGroup>,
            selectedGroupId: Id<IGroup>,
            @StyleRes themeName: Int = R.style.M360Theme_Light
        ): Intent {
            return Intent(context, GroupPickerActivity::class.java)
                .putExtra(EXTRA_GROUPS, ArrayList(groups))
                .putExtra(EXTRA_SELECTED_GROUP_ID, selectedGroupId.raw)
                .putExtra(EXTRA_THEME_ID, themeName)
        }

        fun createResultIntent(selectedGroupId: String): Intent {
            return Intent().putExtra(EXTRA_SELECTED_GROUP_ID, selectedGroupId)
        }

        fun getSelectedGroupId(intent: Intent): Id<IGroup> {
            return intent.getStringExtra(EXTRA_SELECTED_GROUP_ID)!!.toId()
        }
    }
}
