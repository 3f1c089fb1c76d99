/*
 * Builds and starts Android intents from the given Context: sharing coordinate text, offering a
 * generated PDF to send or view, choosing a map, navigation or Street View app for a point,
 * composing a feedback message and opening a localized documentation page. Where several apps can
 * respond, the code asks the PackageManager for matching activities, wraps each in an explicit
 * LabeledIntent and passes them to a system chooser as extra targets. The feedback path picks the
 * body, recipient and delivery route from the running package name. getDocumentationUrl is shared
 * by feedback and openDocumentation, and no state is kept between calls.
 */
package com.jalberix.wialon.presentation

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.jalberix.faq.presenter.FaqActivity
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.support.showToast

import java.io.File
import java.util.Locale

class IntentNavigator(private val context: Context) {

    /**
     * Sends the coordinate string as plain text through a system chooser; nothing here touches the
     * clipboard.
     */
    fun copyCoordinates(coordinates: String) {
        val targetIntent = Intent(Intent.ACTION_SEND)
        targetIntent.type = "text/plain"
        targetIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        targetIntent.putExtra(Intent.EXTRA_TEXT, coordinates)
        context.startActivity(Intent.createChooser(targetIntent, context.getString(R.string.popup_share_location)))
    }

    fun shareReportResult(filePath: String) {
        val file = File(filePath)
        // The FileProvider authority is the package name itself, so the manifest provider must
        // declare that authority and cover the file's directory, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName, file)

        val sendPDF = getSendPdfIntent(uri)
        val viewPdf = getViewPdfIntent(uri)
        // The chooser's main target is the ACTION_SEND intent; PDF viewers are added below as
        // extra entries, so the user can either send or open the report.
        val chooserIntent = Intent.createChooser(sendPDF, "")

        val pm = context.packageManager
        if (pm != null) {
            // Each activity that can view the PDF gets its own explicit intent, built fresh so
            // that setting one component never overwrites another.
            val resInfo = pm.queryIntentActivities(viewPdf, 0)
            val intentList = ArrayList<LabeledIntent>()
            /* Save shareable application list */

            for (resInfo1 in resInfo) {
                val packageName = resInfo1.activityInfo.packageName
                val packIntent = getViewPdfIntent(uri)
                packIntent.component = ComponentName(packageName, resInfo1.activityInfo.name)

                intentList.add(LabeledIntent(packIntent, packageName, resInfo1.loadLabel(pm), resInfo1.icon))
            }

            val extraIntents = intentList.toTypedArray<Intent>()
            // Provide intents for all other apps
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
            // If nothing can handle the chooser, the method returns quietly instead of throwing
            // ActivityNotFoundException.
            if (chooserIntent.resolveActivity(pm) != null) {
                context.startActivity(chooserIntent)
            }
        }
    }

    private fun getSendPdfIntent(uri: Uri): Intent {
        val sendPdf = getPDFIntent()
        sendPdf.action = Intent.ACTION_SEND
        sendPdf.putExtra(Intent.EXTRA_STREAM, uri)
        return sendPdf
    }

    private fun getViewPdfIntent(uri: Uri): Intent {
        val viewPdf = getPDFIntent()
        viewPdf.action = Intent.ACTION_VIEW
        viewPdf.data = uri
        return viewPdf
    }

    private fun getPDFIntent(): Intent {
        val target = Intent()
        target.type = "application/pdf"
        // The read grant lets the receiving app open the content URI without holding storage
        // permission.
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return target
    }

    fun showNavigatorOrStreetView(lat: Double, lon: Double, z: Int) {
        val intentList = ArrayList<LabeledIntent>()

        // Kotlin formats doubles without regard to locale, so lat 55.75, lon 37.62, z 15 gives
        // "geo:55.75,37.62?z=15".
        val uri = Uri.parse("geo:$lat,$lon?z=$z")
        val mapIntent = Intent(Intent.ACTION_VIEW)
        mapIntent.data = uri
        val resInfo: List<ResolveInfo?> = context.packageManager.queryIntentActivities(
            mapIntent,
            0
        )
        if (resInfo.isNotEmpty()) {
            for (resInfo1 in resInfo) {
                val packageName = resInfo1!!.activityInfo.packageName
                val name = resInfo1.activityInfo.name
                val icon = resInfo1.activityInfo.icon
                val intent = Intent(Intent.ACTION_VIEW)
                // The Google Maps package gets a turn-by-turn navigation URI for the same point,
                // while every other map app receives the plain geo URI.
                intent.data = if (TextUtils.equals(packageName, "com.google.android.apps.maps")) Uri.parse("google.navigation:q=$lat,$lon") else uri
                intent.setPackage(packageName)
                intent.component = ComponentName(packageName, name)
                intentList.add(LabeledIntent(intent, packageName, resInfo1.loadLabel(context.packageManager), icon))
            }
        }

        // Street View entries are looked up only inside the Maps package and are listed under the
        // fixed label "Street View".
        val cbllPoint = Uri.parse("google.streetview:cbll=$lat,$lon")
        val intent = Intent(Intent.ACTION_VIEW, cbllPoint)
        intent.setPackage("com.google.android.apps.maps")
        val resultsFromStreetView =
            context.packageManager.queryIntentActivities(intent, 0)
        for (res in resultsFromStreetView) {
            val name = res.activityInfo.name
            val pack = res.activityInfo.packageName
            val icon = res.activityInfo.icon
            val intent1 = Intent(Intent.ACTION_VIEW)
            intent1.data = cbllPoint
            intent1.setPackage(pack)
            intent1.component = ComponentName(pack, name)
            intentList.add(LabeledIntent(intent1, pack, "Street View", icon))
        }

        if (intentList.size > 0) {
            var initialIntent: Intent

            // On API 22 and below the first collected intent becomes the chooser target and is
            // removed from the list so it is not offered twice; on newer versions an empty Intent
            // is the target, so only the extra intents are offered.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                initialIntent = intentList.removeAt(0)
            } else {
                initialIntent = Intent()
            }

            val chooserIntent =
                Intent.createChooser(initialIntent, context.getString(R.string.popup_navigation_apps))

            val extraIntents = intentList.toTypedArray()
            // Provide intents for all other apps
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
            // No ActivityNotFoundException handling here; when the list is empty no chooser is
            // started at all.
            context.startActivity(chooserIntent)
        }
    }

    /**
     * feedback_url is a format string whose placeholder receives a language code: "es" and "ru"
     * are kept, any other language gives "en", so a German device opens the English page.
     */
    private fun getDocumentationUrl(): String = context.getString(R.string.feedback_url).let {
        val locale: Locale = Locale.getDefault()
        if (locale.language == "es" || locale.language == "ru") {
            locale.language
        } else {
            "en"
        }.let { localStr -> String.format(it, localStr) }
    }

    fun showFeedback(userName: String?) {
        val subject = context.getString(R.string.app_name) + " for Android"
        val documentationUrl: String = getDocumentationUrl()

        val bodyBuilder = StringBuilder()

        var version = "unknown version"
        try {
            // If the package lookup fails, version keeps "unknown version" and the stack trace is
            // printed.
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var packageName = ""
        // appVersion starts from version and is read again below; a failed second read keeps the
        // first value.
        var appVersion = version
        bodyBuilder.append("\n\n")
        var to = ""
        var subject1 = ""
        var isEmailExchangeOutlook = false

        try {
            packageName = context.packageName
            try {
                appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The first two branches set isEmailExchangeOutlook, which sends the message through
        // FaqActivity; the else branch falls through to a mailto chooser.
        when (packageName) {
            "com.jalberix.wialon_local_1504" -> {
                prepareEmailStrings(bodyBuilder, appVersion, packageName, userName)

                subject1 = "$subject: $appVersion"
                to = "support@client-helpdesk.example"
                isEmailExchangeOutlook = true
            }
            "com.jalberix.wialon_client" -> {
                // This branch writes a numbered reproduction template and its own device block
                // instead of calling prepareEmailStrings, so it adds no user name or server line.
                bodyBuilder
                    .append(context.getString(R.string.feedback_when_i_do_the_following))
                    .append("\n")
                    .append("1.\n")
                    .append("2.\n")
                    .append("3.\n\n")
                    .append(context.getString(R.string.feedback_app_behaves_like_this)).append("\n\n")
                    .append(context.getString(R.string.feedback_expected_app_behaviour)).append("\n\n")

                bodyBuilder
                    .append("\n\n")
                    .append("Application - ").append(context.getString(R.string.app_name)).append(" ").append(appVersion).append(" ").append(context.packageName)
                    .append("\n\n")
                    .append("Android version - ").append(Build.VERSION.RELEASE).append("(").append(Build.VERSION.SDK_INT).append(")")
                    .append("\n\n")
                    .append("Device - ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(" ").append(Build.DEVICE)

                to = context.getString(R.string.feedback_email)
                subject1 = context.getString(R.string.feedback_app_name)
                isEmailExchangeOutlook = true
            }
            else -> {
                // isWhitelabel true leaves out the server API and version line.
                prepareEmailStrings(bodyBuilder, appVersion, packageName, userName, true)

                subject1 = "$subject: $appVersion"
                to = "support@client-helpdesk.example"
            }
        }

        if (isEmailExchangeOutlook) {
            FaqActivity.startActivity(
                context,
                documentationUrl,
                to,
                subject1,
                bodyBuilder.toString()
            )
        } else {
            // Each part is percent-encoded so spaces, newlines or an "&" in the body cannot break
            // the query; "a b" becomes "a%20b".
            val uriText = "mailto:" + Uri.encode(to) +
                "?subject=" + Uri.encode(subject1) +
                "&body=" + Uri.encode(bodyBuilder.toString())
            val uri = Uri.parse(uriText)
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto
            // addresses.
            val sendIntent = Intent(Intent.ACTION_SENDTO)
            sendIntent.data = uri
            try {
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.feedback)))
            } catch (e: ActivityNotFoundException) {
                // With no email app installed, the user sees a toast instead of a crash.
                showToast(context, context.getString(R.string.no_email_client_installed))
            }
        }
    }

    /**
     * Appends blocks separated by blank lines in a fixed order: application, Android version,
     * device, optional user name, optional server API with its version, then a trailing blank line
     * so the user can type below.
     */
    private fun prepareEmailStrings(
        bodyBuilder: StringBuilder,
        versionName: String,
        packageName: String,
        userName: String?,
        isWhitelabel: Boolean = false
    ) {
        bodyBuilder
            .append("\n\n")
            .append("Application - ").append(context.getString(R.string.app_name)).append(" ")
            .append(versionName).append(" ").append(packageName)
            .append("\n\n")
            .append("Android version - ").append(Build.VERSION.RELEASE).append("(").append(Build.VERSION.SDK_INT).append(")")
            .append("\n\n")
            .append("Device - ").append(Build.MANUFACTURER).append(" ")
            .append(Build.MODEL).append(" ").append(Build.DEVICE)

        // A null user name drops the line entirely rather than printing "null".
        if (userName != null) {
            bodyBuilder
                .append("\n\n")
                .append("User name - ")
                .append(userName)
        }

        if (!isWhitelabel) {
            bodyBuilder
                .append("\n\n")
                .append("Server API and version - ")
                .append(UrlSource.mainApiUrl)
                .append("(")
                .append(UrlSource.ajaxVersion)
                .append(")")
        }

        bodyBuilder.append("\n\n")
    }

    /**
     * Any failure to open the page, such as no browser being installed, is caught and only logged.
     */
    fun openDocumentation() {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getDocumentationUrl())
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
