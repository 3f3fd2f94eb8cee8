/*
 * Bottom-sheet dialog offering camera, gallery and cancel options; the first two are forwarded to
 * an OnClickListener before the dialog dismisses itself. The init block configures the window,
 * inflates the layout and wires up the buttons. Setting the content view also installs the state
 * callback and the dismiss listener that keep the sheet's BottomSheetBehavior consistent. show
 * opens the sheet fully expanded, and both dismissing it and swiping it to hidden reset the
 * behavior to collapsed.
 */
package com.lc.liankangapp.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lc.liankangapp.R

class PickerDialog(context: Context, theme: Int, isTranslucent: Boolean) :
    BottomSheetDialog(context, theme) {

    private var mListener: OnClickListener? = null

    /**
     * Theme 0 leaves the choice of theme to BottomSheetDialog itself.
     */
    constructor(ctx: Context,isTranslucent: Boolean) : this(ctx, 0,isTranslucent)

    init {
            val w = window
            if (w != null) {
                w.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        
        // FLAG_TRANSLUCENT_STATUS lets the dialog window draw behind the status bar.
        if(isTranslucent){
            val insets = window
            if (insets != null) {
                insets.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_picker, null)
        setContentView(view)

        // design_bottom_sheet is the Material container that wraps the content. Clearing its
        // background, and that of the inflated view, lets the layout's own shapes show instead of
        // the default sheet colour.
        val currentView = getDelegate().findViewById<View>(R.id.design_bottom_sheet)
        if (currentView != null) {
            currentView.setBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        }
        view.setBackgroundColor(Color.TRANSPARENT)

        val cameraTextView = view.findViewById<TextView>(R.id.tv_picker_camera)
        cameraTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The listener is optional; when none is set, the button only dismisses the
                // dialog.
                if (mListener != null) mListener!!.chooseCamera()
                dismiss()
            }
        })
        val galleryTextView = view.findViewById<TextView>(R.id.tv_picker_gallery)
        galleryTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mListener != null) mListener!!.chooseGallery()
                dismiss()
            }
        })
        val cancelButton = view.findViewById<TextView>(R.id.tv_picker_cancel)
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }

    interface OnClickListener {
        
        fun chooseCamera()

        
        fun chooseGallery()
    }

    
    fun setClickListener(listener: OnClickListener) {
        mListener = listener
    }

    
    /**
     * Each call adds another state callback through initialize, while the new dismiss listener
     * replaces any listener set earlier.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        initialize()

        setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                val behavior =
                    getBehavior()
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        })
    }

    override fun show() {
        super.show()
        val behavior =
            getBehavior()
        // Set after super.show so the sheet opens at full height rather than at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    
    private fun initialize() {
        val behavior =
            getBehavior()
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet down reaches STATE_HIDDEN; the dialog is dismissed and the
                // behavior reset, so a later show does not start from the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                    val behavior = getBehavior()
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }
}
