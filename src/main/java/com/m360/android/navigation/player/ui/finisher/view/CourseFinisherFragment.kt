/*
 * Shows the end-of-module screen. newInstance stores the module name and result in the arguments,
 * and onCreateView inflates the layout and binds its views. onViewCreated then reads the arguments
 * back and starts the presenter, which calls showData to fill the bound views. The OK button
 * reports back through the host's FinishCourseListener, which is held only between onAttach and
 * onDetach.
 */
package com.m360.android.navigation.player.ui.finisher.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.m360.android.R
import com.m360.android.core.ancestors.fragment.M360Fragment
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.navigation.player.ui.finisher.CourseFinisherContract
import com.m360.android.navigation.player.ui.finisher.model.CourseFinisherParams
import com.m360.android.navigation.player.ui.finisher.model.CourseFinisherUiModel
import com.m360.android.navigation.player.ui.finisher.presenter.CourseFinisherPresenter
import com.m360.android.navigation.player.ui.finisher.presenter.ModuleResultUiModelMapper

class CourseFinisherFragment : M360Fragment(), CourseFinisherContract.View {

    private var listener: FinishCourseListener? = null
    /**
     * The presenter is created with this fragment as its view, so showData must not run before
     * onCreateView has assigned the lateinit views below.
     */
    private val presenter: CourseFinisherContract.Presenter =
        CourseFinisherPresenter(
            this,
            ModuleResultUiModelMapper()
        )

    private lateinit var pic: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var moduleNameTv: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement FinishCourseListener, otherwise this cast throws
        // ClassCastException on attach.
        listener = context as FinishCourseListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_course_finished, container, false)

        pic = view.findViewById(R.id.pic)
        title = view.findViewById(R.id.title)
        subtitle = view.findViewById(R.id.subtitle)
        moduleNameTv = view.findViewById(R.id.module_name)

        view.findViewById<Button>(R.id.okButton).setOnClickListener {
            // Because of the safe call, a click that arrives after onDetach has cleared the
            // listener does nothing.
            listener?.onFinishCourse()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion holds for fragments made by newInstance, which stores an empty
        // string in place of a null name.
        val moduleName = arguments?.getString(BUNDLE_ARG_MODULE_NAME)!!
        val moduleResult = arguments?.getSerializable(BUNDLE_ARG_MODULE_RESULT) as ApiModuleResult
        presenter.start(
            CourseFinisherParams(
                moduleName,
                moduleResult
            )
        )
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showData(uiModel: CourseFinisherUiModel) {
        pic.setImageResource(uiModel.imageResId)

        // A tint is applied only when the model names one; otherwise the image keeps whatever tint
        // it already has.
        uiModel.tintColorResId?.let { colorId ->
            val color = resources.getColor(colorId)
            ImageViewCompat.setImageTintList(
                pic,
                ColorStateList.valueOf(color)
            )
        }

        title.text = getString(uiModel.titleResId)
        subtitle.text = getString(uiModel.subtitleResId)
        // A null name, as for every non-success result, leaves this text empty.
        moduleNameTv.text = uiModel.moduleName
    }

    interface FinishCourseListener {
        fun onFinishCourse()
    }

    companion object {
        private const val BUNDLE_ARG_MODULE_NAME = "bundle_arg_module_name"
        private const val BUNDLE_ARG_MODULE_RESULT = "bundle_arg_module_result"

        fun newInstance(moduleName: String?, result: ApiModuleResult): CourseFinisherFragment {
            val fragment = CourseFinisherFragment()
            val args = Bundle().apply {
                // A null name is stored as an empty string, so onViewCreated can read a non-null
                // value back.
                putString(BUNDLE_ARG_MODULE_NAME, moduleName ?: "")
                putSerializable(BUNDLE_ARG_MODULE_RESULT, result)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
