/*
 * Provides top-level helpers and extensions for Android UI work: dp and sp conversion from the
 * system display metrics, showing and hiding the soft keyboard, visibility changes with optional
 * fade or slide animations, drawable tinting, drawing vector drawables or outlined text into
 * bitmaps, link handling in TextViews, and string splitting that keeps separators. The functions
 * share no state. Several are thin wrappers that call another function here, such as the
 * visibility and dpToPx wrappers. @JvmName keeps JVM signatures apart where a top-level function
 * and an extension would compile to the same static method.
 */
package com.jalberix.wialon.presentation.support

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.util.LinkifyCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.jalberix.wialon.R

import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Same result as textSize: converts sp to whole pixels.
 */
fun _textSize(size: Int) = textSize(size)

fun EditText.onTextChanged(onTextChanged: (text: String) -> Unit) {
    // Each call adds another watcher, so calling it twice fires the callback twice per edit.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {}
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Fires on every edit with the full current text. A null sequence becomes the string
        // "null" through Kotlin's nullable toString.
        override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) =
            onTextChanged.invoke(s.toString())
    })
}

fun EditText.afterTextChanged(afterTextChanged: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }
    })
}

/**
 * With the default attachToRoot=false, the layout params come from this group but the view is not
 * added to it.
 */
fun ViewGroup._inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun Context.getColorFromResource(@ColorRes colorRes: Int): Int {
    // API 23+ uses the theme-aware overload with no theme; older devices fall back to the
    // deprecated call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(colorRes, null)
    } else {
        @Suppress("DEPRECATION")
        resources.getColor(colorRes)
    }
}

/**
 * Ellipsize string if it has at least [maxCharacters] characters.
 *
 * @param input String to ellipsize
 * @param maxCharacters The length from which the string gets ellipsized; also the length of the result
 * @param charactersAfterEllipsis This value must not be greater than [maxCharacters] - 3
 * @return The ellipsized string
 */
fun ellipsize(input: String, maxCharacters: Int, charactersAfterEllipsis: Int): String {
    // The three-dot ellipsis needs three of the maxCharacters slots.
    if (maxCharacters < 3) {
        throw IllegalArgumentException("maxCharacters must be at least 3 because the ellipsis already take up 3 characters")
    }

    if (maxCharacters - 3 < charactersAfterEllipsis) {
        throw IllegalArgumentException("charactersAfterEllipsis must be less than maxCharacters")
    }

    // Input exactly maxCharacters long is still cut. Example: "abcdefghij" with maxCharacters 7
    // and charactersAfterEllipsis 2 gives a head of 7-3-2=2, so the result is "ab...ij", 7
    // characters long.
    return if (input.length >= maxCharacters) {
        val charactersBeforeEllipsis = maxCharacters - 3 - charactersAfterEllipsis
        input.substring(
            0,
            charactersBeforeEllipsis
        ) + "..." + input.substring(input.length - charactersAfterEllipsis)
    } else {
        input
    }
}

/**
 * Truncates toward zero: with density 2.75, 10dp gives 27.5, which becomes 27.
 */
fun dpToPx(dp: Float): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}

/**
 * Scales by density and the user's font scale from system metrics, then truncates to an Int.
 */
fun textSize(size: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        size.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun getDimenPx(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)
/**
 * The name is needed because this extension would otherwise clash on the JVM with
 * getDimenPx(Context, Int).
 */
@JvmName("contextGetDimenPx")
fun Context.getDimenPx(dimenRes: Int): Int = getDimenPx(this, dimenRes)

fun hideSoftKeyboard(activity: Activity?) {
    if (activity == null) return
    // Hiding needs the focused view's window token; with no focus, nothing happens.
    if (activity.currentFocus != null) {
        try {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            // Failures are only printed; callers never see them.
            e.printStackTrace()
        }
    }
}

fun showSoftKeyboard(activity: Activity?) {
    if (activity == null) return
    // toggleSoftInput flips the keyboard state, so calling this while the keyboard is showing can
    // hide it.
    if (activity.currentFocus != null) {
        try {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun sendEmail(context: Context, email: String) {
    // SENDTO with a mailto URI limits the chooser to email apps. The address is URI-encoded so
    // special characters survive parsing.
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.data = Uri.parse("mailto:" + Uri.encode(email))
    // NEW_TASK lets this start from a non-activity context.
    emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        context.startActivity(Intent.createChooser(emailIntent, ""))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show()
    }
}

fun getDeviceNameForNotification(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Upper-cases only the first letter of the manufacturer. For example, "acme" and "X1" give
    // "Acme X1".
    return StringBuilder()
        .append(Character.toUpperCase(manufacturer[0]).toString() + manufacturer.substring(1))
        .append(" ")
        .append(model)
        .toString()
}

fun showSoftKeyboard(editText: EditText) {
    // Focus is requested first so the keyboard targets this field.
    editText.requestFocus()
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun getStatusBarHeight(activity: Activity): Int {
    var statusBarHeight = 0
    // Looks up the platform dimen by name. getIdentifier returns 0 when it is missing, and then
    // the height stays 0.
    val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

fun getScreenHeight(activity: Activity): Int {
    val wm = activity.windowManager
    val display = wm.defaultDisplay
    val size = Point()
    // The value is in pixels, read from the activity's default display.
    display.getSize(size)
    return size.y
}

fun setVisible(isVisible: Boolean, vararg views: View) {
    for (view in views) {
        // false means GONE rather than INVISIBLE, so hidden views give up their layout space.
        view.visibility = if (isVisible)
            View.VISIBLE
        else
            View.GONE
    }

}

fun View.setVisibilityVisible() {
    visibility = View.VISIBLE
}

fun View.setVisibilityInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibilityGone() {
    visibility = View.GONE
}

fun isVisible(view: View) = view.visibility == View.VISIBLE

fun setVisibleWithFadeIn(isVisible: Boolean, vararg views: View){
    // One 200 ms animation instance is shared by all views. Only views that go from not visible to
    // visible fade in; hiding is immediate.
    val anim = AlphaAnimation(0f, 1f)
    anim.duration = 200
    for (view in views) {
        val wasVisible = view.visibility == View.VISIBLE
        view.visibility = if (isVisible)
            View.VISIBLE
        else
            View.GONE
        if (isVisible && !wasVisible)
            view.startAnimation(anim)

    }
}

fun setVisibilityWithSliding(visibility: Boolean, view: View, heightPx: Float) {
    // Showing slides from heightPx down to 0. Hiding slides from 0 to the view's current height.
    val fromYPosition = if (!visibility) 0f else heightPx
    val toYPosition = if (visibility) 0 else view.height
    val showAnim = TranslateAnimation(0f, 0f, fromYPosition, toYPosition.toFloat())
    showAnim.duration = 200
    // Set only when showing a view that is already visible. Hiding always starts the animation;
    // showing animates only views that were not visible.
    val wasVisible = visibility && view.visibility == View.VISIBLE
    view.visibility = if (!visibility)
        View.GONE
    else
        View.VISIBLE
    if (!wasVisible) {
        view.startAnimation(showAnim)
    }
}

fun setNotEmptyText(textView: TextView, text: String) {
    // Empty text leaves the previous text in place.
    if (!TextUtils.isEmpty(text)) {
        textView.text = text
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : View> inflateToParent(
    context: Context,
    layoutId: Int,
    root: ViewGroup,
    attachToRoot: Boolean
): T {
    // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller. With
    // attachToRoot true, LayoutInflater returns root itself, not the inflated child.
    return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> inflate(context: Context, layoutId: Int): T {
    // With no parent, the layout's root layout params are not applied.
    return LayoutInflater.from(context).inflate(layoutId, null) as T
}

fun tintMutate(context: Context, drawableRes: Int, colorRes: Int): Drawable {
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!
    val color = ContextCompat.getColor(context, colorRes)
    return tintColorMutate(drawable, color)
}

fun tintMutate(context: Context, drawable: Drawable, colorRes: Int): Drawable {
    return tintColorMutate(drawable, context.resources.getColor(colorRes))
}

fun tintColorMutate(drawable: Drawable, color: Int): Drawable {
    // wrap makes tinting work on older APIs. mutate keeps the tint off other drawables that share
    // the same constant state.
    val wrapDrawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrapDrawable.mutate(), color)
    return wrapDrawable
}

//START work with bitmap
fun vectorDrawableToBitmap(context: Context, @DrawableRes drawableRes: Int): Bitmap {
    // The cast requires a platform VectorDrawable resource. The bitmap uses the drawable's
    // intrinsic pixel size.
    val vectorDrawable = ContextCompat.getDrawable(context, drawableRes) as VectorDrawable
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)
    return bitmap
}

fun drawableFromVectorCompat(context: Context, drawableRes: Int): Drawable {
    // Uses the support-library vector implementation; a null result throws at the !!.
    return VectorDrawableCompat.create(context.resources, drawableRes, null)!!
}

fun textAsBitmap(text: String, scale: Float, color: Int): Bitmap {
    val textPaint = Paint()
    // Draws the text twice, a white stroke and then a colored fill, for a halo effect. Size is 13
    // times scale, truncated: scale 2.0 gives 26px.
    val textSize = (13 * scale).toInt()
    textPaint.textSize = textSize.toFloat()
    textPaint.color = color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Weight 500 needs API 28; older devices use plain bold.
        textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, 500, false)
    } else {
        textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    textPaint.isAntiAlias = true
    textPaint.textAlign = Paint.Align.LEFT

    val outlinePaint = Paint()
    outlinePaint.textSize = textSize.toFloat()
    outlinePaint.style = Paint.Style.STROKE
    outlinePaint.strokeWidth = 3f
    outlinePaint.color = Color.WHITE
    outlinePaint.isAntiAlias = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        outlinePaint.typeface = Typeface.create(Typeface.SANS_SERIF, 500, false)
    } else {
        outlinePaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    outlinePaint.textAlign = Paint.Align.LEFT

    // Width is the measured text plus 8px padding, with +0.5 rounding. Baseline is the ascent's
    // magnitude rounded, and height adds descent and 8px padding.
    val width = (outlinePaint.measureText(text) + 8f + 0.5f).toInt()
    val baseline: Float =
        (-outlinePaint.ascent() + 0.5f).toInt().toFloat() // ascent() is negative, so it is -
    val height = (outlinePaint.descent() + baseline + 8f + 0.5f).toInt()

    // Zero sizes become 1 because createBitmap rejects zero width or height.
    val image = Bitmap.createBitmap(
        if (width == 0) 1 else width,
        if (height == 0) 1 else height,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(image)

    // The outline is drawn first so the fill covers the inner half of the stroke.
    canvas.drawText(text, 0f, baseline, outlinePaint)
    canvas.drawText(text, 0f, baseline, textPaint)
    return image
}

fun stripUnderlines(textView: TextView) {
    // The cast requires the text to already be Spannable. Each URLSpan is replaced by a
    // URLSpanNoUnderline with the same URL and range.
    val s = textView.text as Spannable
    val spans = s.getSpans(0, s.length, URLSpan::class.java)
    for (span in spans) {
        val start = s.getSpanStart(span)
        val end = s.getSpanEnd(span)
        s.removeSpan(span)
        val url = span.url
        s.setSpan(URLSpanNoUnderline(url), start, end, 0)
    }
    // Setting the text again makes the view pick up the changed spans.
    textView.text = s
}

fun TextView.linkifyPhonesAndUrls() {
    // Linkify with a mask removes existing URL spans first, so phones are linked afterwards; the
    // pattern call adds spans without clearing.
    LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
    linkifyPhones()
}

fun TextView.linkifyPhones() {
    // Matches '+' and then at least seven digits, prefixing "tel:". "+1234567" is linked;
    // "1234567" is not.
    LinkifyCompat.addLinks(this, Pattern.compile("\\+\\d{7,}"), "tel:")
}

fun getColor(context: Context, colorId: Int): Int {
    return ResourcesCompat.getColor(context.resources, colorId, null)
}

/**
 * Check whether device is connected to AC or USB power
 * @return boolean.
 */
fun isCharging(context: Context): Boolean {
    // A null receiver returns the sticky battery broadcast without registering anything.
    val batteryStatusIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
    val batteryPluggedState = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

    // Only AC and USB count. Any other plug state, or -1 when the extra is missing, gives false.
    return batteryPluggedState == BatteryManager.BATTERY_PLUGGED_AC ||
            batteryPluggedState == BatteryManager.BATTERY_PLUGGED_USB
}

/**
 * 2 is none of LinearSmoothScroller's snap constants (-1, 0, 1), so calculateDtToFit handles it as
 * centering. Example: box 0..1000 and view 1200..1400 give 500-1300 = -800.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = 2) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode

        // snap mode 2 centers the target view inside the list
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int = if (snapPreference == 2) {
            (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        } else {
            super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
        }
    }.apply { targetPosition = position }
    // Does nothing when no layout manager is set.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Splits on str and puts str back between the pieces, dropping empty strings. "a,b,,c" gives [a,
 * ",", b, ",", ",", c]; ",a" gives [",", a].
 */
fun String.splitKeeping(str: String): List<String> = buildList {
    this@splitKeeping.split(str).mapIndexed { index, s ->
        if (index != 0) add(str)
        add(s)
    }
}.filter { it.isNotEmpty() }

fun String.splitKeeping(vararg strs: String): List<String> {
    var list = listOf(this)
    // Applies each separator in turn to every piece, so the order matters. "xaby" with ("ab", "b")
    // first gives [x, ab, y], then [x, a, b, y].
    for(str in strs) list = list.fold(listOf()) { acc, string ->
        acc + string.splitKeeping(str)
    }
    return list
}


fun Number.toStringWithLocale(): String {
    // Uses the default locale's grouping and decimal marks: 1234.5 is "1,234.5" in US English and
    // "1.234,5" in German.
    val nf: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
    return nf.format(this)
}

/**
 * The name avoids a JVM clash with the top-level dpToPx(Float).
 */
@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

/**
 * These names keep the wrappers apart on the JVM from the View extensions with the same
 * signatures.
 */
@JvmName("viewSetVisibilityVisible")
fun setVisibilityVisible(view: View) = view.setVisibilityVisible()

@JvmName("viewSetVisibilityGone")
fun setVisibilityGone(view: View) = view.setVisibilityGone()

@JvmName("viewSetVisibilityInvisible")
fun setVisibilityInvisible(view: View) = view.setVisibilityInvisible()
