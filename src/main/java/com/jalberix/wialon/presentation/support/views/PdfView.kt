/*
 * Pages through a PDF vertically by running a horizontal ViewPager with transposed coordinates.
 * Touch events are swapped so that vertical finger motion reads as horizontal, and a page
 * transformer moves pages along y instead of x. PdfRenderer renders each page into a bitmap shown
 * in a TouchImageView. Nothing appears until setPdf installs an adapter.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.io.File
import java.io.IOException

class PdfView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var pdfRender: PdfRenderer? = null

    fun setPdf(input: ParcelFileDescriptor) {
        // Detaching the adapter first lets the pager destroy its page views, closing the open
        // page, before the renderer is closed.
        adapter = null
        pdfRender?.close()
        try {
            pdfRender = PdfRenderer(input)
        } catch (e: IOException) {
            // If opening fails, the adapter stays null, so onTouchEvent returns false until a
            // later setPdf succeeds.
            throw RuntimeException(e)
        }
        adapter = PdfAdapter(context, pdfRender!!)
    }

    fun setPdf(file: File) {
        try {
            val stream =
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            setPdf(stream)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    init {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * Transposes a point scaled to the view's aspect, changing ev in place, and undoes itself when
     * applied twice. In a 1000x2000 view, (100, 500) becomes (250, 200), and (250, 200) becomes
     * (100, 500) again.
     */
    private fun swapXY(ev: MotionEvent): MotionEvent {
        val width = this@PdfView.width.toFloat()
        val height = this@PdfView.height.toFloat()

        val newX = ev.y / height * width
        val newY = ev.x / width * height
        ev.setLocation(newX, newY)

        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        when(ev.action and MotionEvent.ACTION_MASK){
            // sx is recorded while the event is still swapped. It holds the transposed down
            // position that onTouchEvent compares with its own swapped event.x.
            MotionEvent.ACTION_DOWN -> sx = ev.x
        }
        swapXY(ev) // return touch coordinates to original reference frame for any child views
        return intercepted
    }

    private val SWIPE_X_MIN_THRESHOLD = 50.0f
    var sx: Float = 0.0f
    var mStartDragX: Float = 0f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (adapter != null) {


            if (currentItem < 0 && currentItem >= adapter!!.count) {
                mStartDragX = 0f
                swapXY(event)
                return super.onTouchEvent(swapXY(event))
            }

            swapXY(event)

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    mStartDragX = event.x
                    // A move beyond SWIPE_X_MIN_THRESHOLD in the swapped frame turns the page
                    // directly and consumes ACTION_UP without passing it to the ViewPager. For
                    // example, sx 100 and up at 200 goes back one page.
                    if (sx < mStartDragX && mStartDragX - sx > SWIPE_X_MIN_THRESHOLD
                            && currentItem > 0) {
                        setCurrentItem(currentItem - 1, true)
                        return true
                    } else if (sx > mStartDragX
                            && sx - mStartDragX > SWIPE_X_MIN_THRESHOLD
                            && currentItem < adapter!!.count - 1) {
                        mStartDragX = 0f
                        setCurrentItem(currentItem + 1, true)
                        return true
                    }
                }
            }

            // The first call restores the original coordinates and the second swaps them again, so
            // the ViewPager always receives transposed ones.
            swapXY(event)
            return super.onTouchEvent(swapXY(event))
        }
        return false
    }

    private inner class VerticalPageTransformer : PageTransformer {
        override fun transformPage(view: View, position: Float) {
            when {
                position < -1 -> view.alpha = 0f
                position <= 1 -> {
                    view.alpha = 1f
                    // This cancels the pager's horizontal offset and moves the page by the same
                    // fraction of its height. At position 0.5 the page sits half a width back and
                    // half a height down.
                    view.translationX = view.width * -position
                    val yPosition = position * view.height
                    view.translationY = yPosition
                }
                else -> view.alpha = 0f
            }
        }
    }

    private class PdfAdapter(private val context: Context, private val renderer: PdfRenderer): PagerAdapter() {
        override fun getCount(): Int {
            return renderer.pageCount
        }

        private var currentPage: PdfRenderer.Page? = null

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Only the latest opened page is tracked, and it is closed before another is opened.
            closeCurrentPage()
            currentPage = renderer.openPage(position)
            val page = currentPage!!
            // The page is drawn at twice its size in each dimension, so a 300x400 page gives a
            // 600x800 bitmap.
            val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            val imageView = TouchImageView(context)
            imageView.setImageBitmap(bitmap)
            container.addView(imageView)

            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            closeCurrentPage()
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Any error from closing is swallowed, so repeated calls raise nothing.
         */
        private fun closeCurrentPage() {
            try {
                currentPage?.close()
            } catch (ignored: Exception) {}
        }
    }
}
