/*
 * Hosts the FAQ screens in one container: the list appears first, a chosen question opens its
 * details on the back stack, and a support e-mail chooser leads to a thanks screen. The launch
 * extras are read once into fields in onCreate, and the help link and e-mail use them later. The
 * public methods showDetail, openHelpUrl and sendEmail drive the navigation, so they may run only
 * after onCreate has filled the fields.
 */
package com.jalberix.faq.presenter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalberix.faq.R
import com.jalberix.faq.data.model.Faq
import com.jalberix.faq.presenter.fragments.FaqDetailsFragment
import com.jalberix.faq.presenter.fragments.FaqListFragment
import com.jalberix.faq.presenter.fragments.FaqThanksFragment

// Questions and answers; "other question" writes to support and then thanks.
class FaqActivity : AppCompatActivity() {

    /**
     * Set from the launch extras in onCreate, with an empty string for any missing extra; reading
     * them before onCreate would throw.
     */
    private lateinit var documentationUrl: String
    private lateinit var to: String
    private lateinit var subject: String
    private lateinit var body: String

    companion object {
        private const val EXTRA_DOCUMENTATION_URL = "documentationUrl"
        private const val EXTRA_TO = "to"
        private const val EXTRA_SUBJECT = "subject"
        private const val EXTRA_BODY = "body"
        private const val REQUEST_EMAIL = 1

        /**
         * Packs the documentation link and the e-mail parts as extras under the same keys onCreate
         * reads back.
         */
        fun startActivity(context: Context, documentationUrl: String, to: String, subject: String, body: String) {
            context.startActivity(Intent(context, FaqActivity::class.java)
                    .putExtra(EXTRA_DOCUMENTATION_URL, documentationUrl)
                    .putExtra(EXTRA_TO, to)
                    .putExtra(EXTRA_SUBJECT, subject)
                    .putExtra(EXTRA_BODY, body))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        documentationUrl = intent.getStringExtra(EXTRA_DOCUMENTATION_URL) ?: ""
        to = intent.getStringExtra(EXTRA_TO) ?: ""
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: ""
        body = intent.getStringExtra(EXTRA_BODY) ?: ""
        // On recreation the fragment manager restores the current screen itself, so the list goes
        // in only on a first start; replacing it again would throw away the restored screen.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.faq_container, FaqListFragment()).commit()
    }

    /**
     * Added to the back stack, so Back returns from the details to the list.
     */
    fun showDetail(faq: Faq) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.faq_container, FaqDetailsFragment.getWithParams(faq))
                .addToBackStack(null)
                .commit()
    }

    /**
     * If no app can open the link, the exception is caught and nothing happens.
     */
    fun openHelpUrl() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(documentationUrl)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun sendEmail() {
        // Each part is percent-encoded so spaces, & or ? in the text can't break the mailto query;
        // a subject "A&B" goes out as A%26B.
        val uri = Uri.parse("mailto:" + Uri.encode(to) + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body))
        try {
            startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_SENDTO, uri), getString(R.string.faq_send_email)), REQUEST_EMAIL)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Every return from the e-mail chooser, sent or cancelled, leads to the thanks screen, since
     * resultCode isn't checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EMAIL)
            // The result can arrive after the state was saved and before onResume, when a plain
            // commit would throw; allowing state loss avoids that.
            supportFragmentManager.beginTransaction().replace(R.id.faq_container, FaqThanksFragment()).commitAllowingStateLoss()
    }
}
