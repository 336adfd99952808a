/*
 * Static helpers that report user actions and a few technical outcomes to the shared analytics
 * object returned by AnalyticsKt.getAnalytics(). Each helper builds a new Bundle, puts a fixed
 * "description" text in it (Persian for the numbered events, English for the technical ones), and
 * logs it under an event name such as "event115" or "techEvent4". Four helpers add runtime data:
 * three append their arguments to the description, and one adds a "market" key read from
 * PaymentGateway. The block at the end gives screens readable names that forward to the numbered
 * methods, and several names forward to the same event. No state is kept between calls and no call
 * order is required.
 */
package app.analytics;

import android.os.Bundle;

import app.analytics2.AnalyticsKt;

/**
 * Declared abstract and holding only static members, so callers use it through static calls. Every
 * helper allocates its own Bundle, so one call's parameters never leak into another.
 */
public abstract class AnalyticsEvents {

    /**
     * Transfer screen: counts errors raised when the coin field is empty or holds a non-numeric
     * character.
     */
    public static final void logEvent273() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور حالتی که در بخش سکه کاراکتر غیر عددی وارد کنه یا خالی باشه در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event273", bundle);
    }
    /**
     * Counts taps on the add-account button in the full-screen layout. logEvent354 records closing
     * that same screen.
     */
    public static final void logEvent353() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اد اکانت در حالت تمام صفحه");

        AnalyticsKt.getAnalytics().logEvent("event353", bundle);
    }
    /**
     * Counts taps on the reward tab of the coin purchase screen. This is the target of
     * logPurchaseToGift.
     */
    public static final void logEvent115() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب جایزه در صفحه خرید سکه");

        AnalyticsKt.getAnalytics().logEvent("event115", bundle);
    }
    /**
     * Counts taps on the recent-changes entry in settings. logRecentChangesClicked forwards here.
     */
    public static final void logEvent202() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه تغییرات اخیر در صفحه تنظیمات");

        AnalyticsKt.getAnalytics().logEvent("event202", bundle);
    }
    /**
     * Transfer screen error: the user tried to send coins to their own number.
     */
    public static final void logEvent274() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور شما نمیتوانید به خودتان سکه انتقال دهید در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event274", bundle);
    }
    /**
     * Counts taps on the close (X) control of the full-screen add-account screen.
     */
    public static final void logEvent354() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ضربدر در صفحه اد اکانت تمام صفحه");

        AnalyticsKt.getAnalytics().logEvent("event354", bundle);
    }
    /**
     * Counts taps on the sign-in button shown with an account sign-in error. logOpenGooglePlay
     * forwards here despite its name, so read reports by this event's description.
     */
    public static final void logEvent137() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدد کلیک روی دکمه ورود به حساب در ارور ورود به حساب گوگل");

        AnalyticsKt.getAnalytics().logEvent("event137", bundle);
    }
    /**
     * Counts taps on the report option in the "more" dialog. No alias in the forwarding block
     * calls it.
     */
    public static final void logEvent95() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه گزارش در دیالوگ more");

        AnalyticsKt.getAnalytics().logEvent("event95", bundle);
    }
    /**
     * Transfer screen error: the recipient number could not be found.
     */
    public static final void logEvent275() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور شماره ای که میخواهید سکه به آ« انتقال دهید یافت نشد در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event275", bundle);
    }
    /**
     * Counts taps on the edit-number button on the profile screen. logChangePhoneClick forwards
     * here, while the similar logChangeNumberClick goes to event277.
     */
    public static final void logEvent355() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ادیت نامبر در صفحه پروفایل ");

        AnalyticsKt.getAnalytics().logEvent("event355", bundle);
    }
    /**
     * Counts taps on in-progress channels in My Orders. It is reached through
     * logInProgressOrderClicked.
     */
    public static final void logEvent191() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کانال های در حال انجام در صفحه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event191", bundle);
    }
    /**
     * Counts taps on retry in the no-internet error. Five aliases forward here with an identical
     * bundle, so reports cannot tell those callers apart.
     */
    public static final void logEvent33() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تلاش مجدد در ارور وصل نبودن اینترنت");

        AnalyticsKt.getAnalytics().logEvent("event33", bundle);
    }
    /**
     * Transfer screen error: the recipient number is blocked.
     */
    public static final void logEvent276() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور شماره ای که میخواهید به آن سکه انتقال دهید مسدود است در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event276", bundle);
    }
    /**
     * Counts swipes away from the first intro page. introPage1Scrolled forwards here, and pages
     * two and three map to event4 and event5.
     */
    public static final void logEvent3() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ورق زدن صفحه اول اینترو");

        AnalyticsKt.getAnalytics().logEvent("event3", bundle);
    }
    /**
     * Counts taps on "enter invite code" in the reward tab. Submitting and cancelling that sheet
     * are event161 and event163.
     */
    public static final void logEvent151() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه واردکردن کد دعوت در تب جایزه");

        AnalyticsKt.getAnalytics().logEvent("event151", bundle);
    }
    /**
     * Counts taps on retry on the "no response received" error page. logTryAgainClick forwards
     * here.
     */
    public static final void logEvent20() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه تلاش مجدد در صفحه ارور پاسخی دریافت نشد");

        AnalyticsKt.getAnalytics().logEvent("event20", bundle);
    }
    /**
     * Counts taps on change-number on the bot membership screen. logChangeNumberClick forwards
     * here.
     */
    public static final void logEvent277() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدادکلیک روی دکمه تغییر شماره در صفحه عضویت بات");

        AnalyticsKt.getAnalytics().logEvent("event277", bundle);
    }
    /**
     * Gift code screen error: the code was already used. This is the target of
     * logGiftCodeError302.
     */
    public static final void logEvent156() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور کد قبلا مصرف شده در صفحه کد هدیه");

        AnalyticsKt.getAnalytics().logEvent("event156", bundle);
    }
    /**
     * Counts taps on install in the "no browser" error bottom sheet. logEvent98 is the cancel
     * button of the same sheet.
     */
    public static final void logEvent97() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه نصب در باتم شیت خطای نبود مرورگر");

        AnalyticsKt.getAnalytics().logEvent("event97", bundle);
    }
    /**
     * Counts taps on retry in the payment error. Both logResendTokenClicked and
     * logPurchaseRetryClick land here.
     */
    public static final void logEvent52() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تلاش مجدد در خطا در پرداخت ");

        AnalyticsKt.getAnalytics().logEvent("event52", bundle);
    }
    /**
     * Counts switches from the global chip to any other chip. logCountryFilterChanged forwards
     * here. Its name is shared with logEvent286Second.
     */
    public static final void logEvent286() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد سوییچ از چیپس گلوبال به سایر چیپس ها");

        AnalyticsKt.getAnalytics().logEvent("event286", bundle);
    }
    /**
     * Gift code screen error: the entered code is wrong. This is the target of
     * logGiftCodeError301.
     */
    public static final void logEvent155() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارورکد وارد شده اشتباه است در صفحه کد هدیه");

        AnalyticsKt.getAnalytics().logEvent("event155", bundle);
    }
    /**
     * Counts taps on download-from-market in the bottom sheet about an unofficial copy of the app.
     * logEvent136 is that sheet's cancel button.
     */
    public static final void logEvent135() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه دانلود از مارکت در باتم شیت خطای ExampleApp غیر رسمی");

        AnalyticsKt.getAnalytics().logEvent("event135", bundle);
    }
    /**
     * Counts taps on retry on the server error page. Five aliases forward here with identical
     * bundles.
     */
    public static final void logEvent35() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تلاش مجدد در صفحه ارور سرور ");

        AnalyticsKt.getAnalytics().logEvent("event35", bundle);
    }
    // Logged under the same event name as logEvent286.
    public static final void logEvent286Second() {
        // The description names a checkbox that applies a speed change to all accounts, and that
        // text is the only thing separating this call from logEvent286 in reports. No alias in the
        // forwarding block calls it.
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چک باکس تغییر سرعت برای همه اکانت ها ");

        AnalyticsKt.getAnalytics().logEvent("event286", bundle);
    }
    /**
     * Transfer rate-limit error: the description states that coins can be transferred only once
     * per minute.
     */
    public static final void logEvent145() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور محدودیت انتقال(در یک دقیقه فقط یکبار امکان انتقال سکه وجود دارد)");

        AnalyticsKt.getAnalytics().logEvent("event145", bundle);
    }
    /**
     * Counts taps on install-market in the install-market bottom sheet. logDownloadClicked
     * forwards here and logCancelClicked covers the same sheet's cancel button.
     */
    public static final void logEvent133() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه نصب مارکت در باتم شیت نصب مارکت");

        AnalyticsKt.getAnalytics().logEvent("event133", bundle);
    }
    /**
     * Counts taps on the save-internet-usage option in settings. logSwitchRowClicked forwards
     * here.
     */
    public static final void logEvent198() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه صرفه جویی در مصرف اینترنت در صفحه تنظیمات");

        AnalyticsKt.getAnalytics().logEvent("event198", bundle);
    }
    /**
     * Counts taps on the final pay button in the member-order payment sheet. The description lists
     * three payment providers without telling them apart. logPayMember forwards here.
     */
    public static final void logEvent300() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه pay  نهایی در باتم شیت پرداخت سفارش ممبر (چ پی پل چ زرین پال چ گوگل)");

        AnalyticsKt.getAnalytics().logEvent("event300", bundle);
    }
    /**
     * Technical event logged as "techEvent10", outside the numbered scheme. Java string
     * concatenation prints a null newNumber as "null" and the long as decimal. For example, "555"
     * and 42 produce "user is null. login entered number: 555 telegram id: 42".
     */
    public static final void logNullUserLogin(String newNumber, long telegramId) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "user is null. login entered number: " + newNumber + " telegram id: " + telegramId);

        AnalyticsKt.getAnalytics().logEvent("techEvent10", bundle);
    }
    /**
     * Counts taps on the invite code to copy it. logInviteCodeCopy forwards here.
     */
    public static final void logEvent160() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کد دعوت برای کپی شن");

        AnalyticsKt.getAnalytics().logEvent("event160", bundle);
    }
    /**
     * Counts taps on view-channel in the "more" dialog.
     */
    public static final void logEvent93() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی مشاهده کانال در دیالوگ more");

        AnalyticsKt.getAnalytics().logEvent("event93", bundle);
    }
    /**
     * Counts how often the payment sheet opens for a single-post view order. logSubmitPostLink
     * forwards here, and the multi-post case is event302.
     */
    public static final void logEvent301() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد بالا اومدن باتم شیت پرداخت در حالتی که سفارش ویوی تک پستی میده");

        AnalyticsKt.getAnalytics().logEvent("event301", bundle);
    }
    /**
     * Membership-time picks run from event104 to event110 in 10-second steps, so seconds equal
     * (number − 104) × 10. This one is 0 seconds.
     */
    public static final void logEvent104() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 0 ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event104", bundle);
    }
    /**
     * Counts taps on invite-friends in the reward tab. logInviteFriendsClicked forwards here, and
     * sharing from that screen is event234.
     */
    public static final void logEvent150() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه دعوت از دوستان در تب جایزه");

        AnalyticsKt.getAnalytics().logEvent("event150", bundle);
    }
    /**
     * Counts taps on the send-log button. logSendLogConfirmed forwards here, and event210 is the
     * cancel.
     */
    public static final void logEvent209() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ارسال لاگ");

        AnalyticsKt.getAnalytics().logEvent("event209", bundle);
    }
    /**
     * Counts how often the payment sheet opens for a multi-post view order. logSubmitViewUsername
     * forwards here.
     */
    public static final void logEvent302() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد بالا اومدن باتم شیت پرداخت در حالتی که سفارش ویوی چند پستی میده");

        AnalyticsKt.getAnalytics().logEvent("event302", bundle);
    }
    /**
     * Membership time of 10 seconds: (105 − 104) × 10.
     */
    public static final void logEvent105() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 10ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event105", bundle);
    }
    /**
     * Counts taps on the join-and-start button on the bot membership screen. logStartClick
     * forwards here.
     */
    public static final void logEvent19() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت و شروع در صفحه عضویت در بات");

        AnalyticsKt.getAnalytics().logEvent("event19", bundle);
    }
    /**
     * Counts taps on share in the "more" dialog.
     */
    public static final void logEvent94() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه اشتراک گذاری در دیالوگ more");

        AnalyticsKt.getAnalytics().logEvent("event94", bundle);
    }
    /**
     * Counts taps on the delete button for banned accounts.
     */
    public static final void logEvent305() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه delete اکانت های بن شده ");

        AnalyticsKt.getAnalytics().logEvent("event305", bundle);
    }
    /**
     * Membership time of 20 seconds: (106 − 104) × 10.
     */
    public static final void logEvent106() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 20ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event106", bundle);
    }
    /**
     * Counts taps on the join tab of the reward screen. logGiftToJoin forwards here.
     */
    public static final void logEvent149() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب عضویت در صفحه جایزه");

        AnalyticsKt.getAnalytics().logEvent("event149", bundle);
    }
    /**
     * Speed sheet option "slow". Medium, fast, custom and cancel are event100 to event103.
     */
    public static final void logEvent99() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه آهسته در باتم شیت تغییر سرعت");

        AnalyticsKt.getAnalytics().logEvent("event99", bundle);
    }
    /**
     * Counts successful transfers on the transfer screen. This is an outcome, not a tap.
     */
    public static final void logEvent306() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد انتقال موفق در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event306", bundle);
    }
    /**
     * Membership time of 30 seconds: (107 − 104) × 10.
     */
    public static final void logEvent107() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 30ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event107", bundle);
    }
    /**
     * Counts taps on the join tab of the coin transfer screen. logTransferToJoin forwards here.
     */
    public static final void logEvent139() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب عضویت در صفحه انتقال سکه  ");

        AnalyticsKt.getAnalytics().logEvent("event139", bundle);
    }
    /**
     * Counts taps on the buy button of special coin bundles. Taps anywhere on such a bundle are
     * event117.
     */
    public static final void logEvent116() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه خرید بسته های ویژه سکه");

        AnalyticsKt.getAnalytics().logEvent("event116", bundle);
    }
    /**
     * Counts taps on search on the orders screen. logSearchClicked forwards here.
     */
    public static final void logEvent307() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سرچ در صفحه سفارشات");

        AnalyticsKt.getAnalytics().logEvent("event307", bundle);
    }
    /**
     * Membership time of 40 seconds: (108 − 104) × 10.
     */
    public static final void logEvent108() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 40ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event108", bundle);
    }
    /**
     * Counts taps on the join button on the membership screen. logJoin forwards here.
     */
    public static final void logEvent75() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event75", bundle);
    }
    /**
     * Counts taps anywhere on a special purchase bundle rather than its button.
     */
    public static final void logEvent117() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسته های ویژه خرید");

        AnalyticsKt.getAnalytics().logEvent("event117", bundle);
    }
    /**
     * Counts taps on orders on the initial order screen.
     */
    public static final void logEvent308() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی سفارشات در صفحه اولیه سفارش");

        AnalyticsKt.getAnalytics().logEvent("event308", bundle);
    }
    /**
     * Membership time of 50 seconds: (109 − 104) × 10.
     */
    public static final void logEvent109() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 50ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event109", bundle);
    }
    /**
     * Counts taps on the join tab of the coin purchase screen. logPurchaseToJoin forwards here.
     */
    public static final void logEvent113() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب عضویت در صفحه خرید سکه");

        AnalyticsKt.getAnalytics().logEvent("event113", bundle);
    }
    /**
     * Counts taps on join speed on the auto-join screen while joining is running.
     * logAutoJoinSpeedWhileJoining forwards here.
     */
    public static final void logEvent85() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحال عضویت");

        AnalyticsKt.getAnalytics().logEvent("event85", bundle);
    }
    /**
     * Counts taps on the type chip on the orders screen. logOrderTypeClicked forwards here.
     */
    public static final void logEvent309() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس تایپ در صفحه سفارشات");

        AnalyticsKt.getAnalytics().logEvent("event309", bundle);
    }
    /**
     * Membership time of 60 seconds: (110 − 104) × 10. This is the top of the range.
     */
    public static final void logEvent110() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 60ثانیه");

        AnalyticsKt.getAnalytics().logEvent("event110", bundle);
    }
    /**
     * Counts taps on language in settings. logLanguageClicked forwards here, while the intro and
     * splash language taps use event1 and event9 to event11.
     */
    public static final void logEvent196() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه زبان در صفحه تنظیمات");

        AnalyticsKt.getAnalytics().logEvent("event196", bundle);
    }
    /**
     * Counts taps on join speed on the auto-join screen while the Telegram restriction state is
     * shown. logAutoJoinSpeedRestriction forwards here.
     */
    public static final void logEvent87() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحالت محدودیت تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event87", bundle);
    }
    /**
     * Counts taps on the status chip in orders. logOrderStatusClicked forwards here.
     */
    public static final void logEvent310() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "نعداد کلیک روی چیپس استاتوس در سفارشات");

        AnalyticsKt.getAnalytics().logEvent("event310", bundle);
    }
    /**
     * Counts taps on the about-the-app entry in settings. logAboutClicked forwards here.
     */
    public static final void logEvent203() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه درباره ExampleApp در صفحه تنظیمات");

        AnalyticsKt.getAnalytics().logEvent("event203", bundle);
    }
    /**
     * Counts taps on "later" in the rate-the-app sheet. This is the target of
     * logOpenMarketNegativeClicked.
     */
    public static final void logEvent167() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه بعدا در باتم شیت امتیاز به برنامه");

        AnalyticsKt.getAnalytics().logEvent("event167", bundle);
    }
    /**
     * Counts taps on join speed while the VPN is disconnected. logAutoJoinSpeedVpnError forwards
     * here.
     */
    public static final void logEvent112() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سرعت عضویت در حالتی که vpn قطع باشد");

        AnalyticsKt.getAnalytics().logEvent("event112", bundle);
    }
    /**
     * Counts taps on the "in process" button of a running order. logInProcessClicked forwards
     * here.
     */
    public static final void logEvent311() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه in process در سفارش درحال انجام");

        AnalyticsKt.getAnalytics().logEvent("event311", bundle);
    }
    /**
     * Counts taps on auto-join on the membership screen. logStartAutoJoin forwards here.
     */
    public static final void logEvent76() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت اتوماتیک در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event76", bundle);
    }
    /**
     * Counts taps on learn-more in the Telegram join restriction. logLearnMore forwards here.
     */
    public static final void logEvent88() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه بیشتر بدانید در محدودیت عضویت تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event88", bundle);
    }
    /**
     * Counts taps on join speed on the auto-join screen in the end-of-list state. logAutoJoinSpeed
     * forwards here although its name leaves out that state.
     */
    public static final void logEvent90() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحالت پایان لیست");

        AnalyticsKt.getAnalytics().logEvent("event90", bundle);
    }
    /**
     * Counts taps on view for stopped orders. logStopReasonOpened forwards here.
     */
    public static final void logEvent312() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ویو در سفارش های استاپ شده");

        AnalyticsKt.getAnalytics().logEvent("event312", bundle);
    }
    /**
     * Counts taps on auto-join in the end-of-list section. logStartAutoJoinEndOfList forwards
     * here.
     */
    public static final void logEvent80() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت اتوماتیک در صفحه عضویت بخش پایان لیست");

        AnalyticsKt.getAnalytics().logEvent("event80", bundle);
    }
    /**
     * Counts taps on the tutorial in the private-channel bottom sheet. logPublicChatGuideOpened
     * forwards here, so the description, not that name, tells which sheet it is.
     */
    public static final void logEvent68() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه آموزش در باتم شیت کانال خصوصی");

        AnalyticsKt.getAnalytics().logEvent("event68", bundle);
    }
    /**
     * Counts taps on join speed during an internet outage on the auto-join screen.
     * logAutoJoinSpeedInternetError forwards here.
     */
    public static final void logEvent92() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحالت قطعی اینترنت");

        AnalyticsKt.getAnalytics().logEvent("event92", bundle);
    }
    /**
     * Counts confirm taps on the edit-number verification code that end in a successful number
     * change.
     */
    public static final void logEvent313() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه confirm در وریفیکیشن کد ادیت نامبر و تغیییر موفق شماره");

        AnalyticsKt.getAnalytics().logEvent("event313", bundle);
    }
    /**
     * Counts taps on auto-join in the Telegram join-restriction section.
     * logStartAutoJoinRestricted forwards here.
     */
    public static final void logEvent79() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت اتوماتیک در صفحه عضویت بخش محدودیت عضویت تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event79", bundle);
    }
    /**
     * Counts login taps on the first intro page. loginClickedOnPage1 forwards here.
     */
    public static final void logEvent6() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه اول اینترو ");

        AnalyticsKt.getAnalytics().logEvent("event6", bundle);
    }
    /**
     * Counts taps on start in the auto-join bottom sheet. event83 is that sheet's cancel.
     */
    public static final void logEvent82() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه شروع در باتم شیت عضویت اتوماتیک");

        AnalyticsKt.getAnalytics().logEvent("event82", bundle);
    }
    /**
     * Counts confirm taps on the add-number verification code that end in a successfully added
     * number.
     */
    public static final void logEvent314() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه confirm در وریفیکیشن کد اد نامبر و اضافه کردن موفق شماره");

        AnalyticsKt.getAnalytics().logEvent("event314", bundle);
    }
    /**
     * Counts taps on cancel in the auto-join bottom sheet.
     */
    public static final void logEvent83() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه لغو در باتم شیت عضویت اتوماتیک ");

        AnalyticsKt.getAnalytics().logEvent("event83", bundle);
    }
    /**
     * Counts login taps on the second intro page. loginClickedOnPage2 forwards here.
     */
    public static final void logEvent7() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه دوم اینترو");

        AnalyticsKt.getAnalytics().logEvent("event7", bundle);
    }
    /**
     * Counts taps on stop on the auto-join screen while joining is running.
     * logStopAutoJoinWhileJoining forwards here.
     */
    public static final void logEvent84() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف در صفحه عضویت اتوماتیک درحال عضویت");

        AnalyticsKt.getAnalytics().logEvent("event84", bundle);
    }
    /**
     * Counts taps on account information on the profile screen. logProfileAccountInfoClick
     * forwards here, unlike logAccountInfoClick, which uses event212.
     */
    public static final void logEvent315() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اکانت اینفورمیشن در صفحه پروفایل");

        AnalyticsKt.getAnalytics().logEvent("event315", bundle);
    }
    /**
     * Counts taps on cancel in the invite-code sheet. logCancelInviteCodeClicked forwards here.
     */
    public static final void logEvent163() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت کد دعوت");

        AnalyticsKt.getAnalytics().logEvent("event163", bundle);
    }
    /**
     * Counts login taps on the splash screen shown before the intro pages. loginClickedOnPage0
     * forwards here.
     */
    public static final void logEvent2() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه اسپلش قبل از صفحات اینترو");

        AnalyticsKt.getAnalytics().logEvent("event2", bundle);
    }
    /**
     * Counts taps on stop auto-join in the Telegram restriction state. logStopAutoJoinRestriction
     * forwards here.
     */
    public static final void logEvent86() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف عضویت اتوماتیک در حالت محدودیت تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event86", bundle);
    }
    /**
     * Counts taps on the order-notifications toggle. logOrderNotificationToggled forwards here.
     */
    public static final void logEvent316() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "کلیک روی تاگل order notifications");

        AnalyticsKt.getAnalytics().logEvent("event316", bundle);
    }
    /**
     * Counts taps on cancel in the dissatisfaction-reason sheet. This is the target of
     * logFeedbackNegativeClicked.
     */
    public static final void logEvent169() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت دلیل ناراضیتی");

        AnalyticsKt.getAnalytics().logEvent("event169", bundle);
    }
    /**
     * Counts login taps on the third intro page. loginClickedOnPage3 forwards here.
     */
    public static final void logEvent8() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه سوم اینترو");

        AnalyticsKt.getAnalytics().logEvent("event8", bundle);
    }
    /**
     * Counts taps on stopped channels in My Orders. logUnfilledOrderClicked forwards here.
     */
    public static final void logEvent192() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کانال های متوقف شده در صفحه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event192", bundle);
    }
    /**
     * Counts taps on the compensatory-coin notification toggle. logCompensatoryNotificationToggled
     * forwards here.
     */
    public static final void logEvent317() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "کلیک روی تاگل compensatory coin notification");

        AnalyticsKt.getAnalytics().logEvent("event317", bundle);
    }
    /**
     * Counts taps on cancel in the delete-history dialog. logClearSearchHistoryCancelled forwards
     * here.
     */
    public static final void logEvent40() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در دیالوگ  در دیالوگ حذف هیستوری");

        AnalyticsKt.getAnalytics().logEvent("event40", bundle);
    }
    /**
     * Speed sheet option "medium".
     */
    public static final void logEvent100() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه متوسط در باتم شیت تغییر سرعت");

        AnalyticsKt.getAnalytics().logEvent("event100", bundle);
    }
    /**
     * Counts taps on stop while the VPN is disconnected. logStopAutoJoinVpnError forwards here.
     */
    public static final void logEvent111() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه توقف در حالتی که vpn قطع باشد");

        AnalyticsKt.getAnalytics().logEvent("event111", bundle);
    }
    /**
     * Counts taps on add account. event351 and event353 split this out by state.
     */
    public static final void logEvent318() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اد اکانت");

        AnalyticsKt.getAnalytics().logEvent("event318", bundle);
    }
    /**
     * Counts taps on cancel in the no-browser bottom sheet.
     */
    public static final void logEvent98() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت نبود مرورگر");

        AnalyticsKt.getAnalytics().logEvent("event98", bundle);
    }
    /**
     * Counts taps on the order button of a normal bundle. logNormalBundleButtonClick forwards
     * here.
     */
    public static final void logEvent44() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سفارش در بسته معمولی ");

        AnalyticsKt.getAnalytics().logEvent("event44", bundle);
    }
    /**
     * Counts taps on stop auto-join in the end-of-list state. logStopAutoJoin forwards here.
     */
    public static final void logEvent89() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف عضویت اتوماتیک در حالت پایان لیست");

        AnalyticsKt.getAnalytics().logEvent("event89", bundle);
    }
    /**
     * Counts taps on next on the Telegram phone-number login page. logNextClick forwards here,
     * while logNextClicked uses event320.
     */
    public static final void logEvent319() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه next درصفحه لاگین شماره تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event319", bundle);
    }
    /**
     * Counts taps on cancel in the speed-change sheet.
     */
    public static final void logEvent103() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت تغییر سرعت");

        AnalyticsKt.getAnalytics().logEvent("event103", bundle);
    }
    /**
     * Counts taps anywhere on a normal bundle to order it. logNormalBundleItemClick forwards here.
     */
    public static final void logEvent45() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسه معمولی برای سفارش دادن");

        AnalyticsKt.getAnalytics().logEvent("event45", bundle);
    }
    /**
     * Counts taps on stop auto-join during an internet outage. logStopAutoJoinInternetError
     * forwards here.
     */
    public static final void logEvent91() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف عضویت اتوماتیک در حالت قطعی اینترنت");

        AnalyticsKt.getAnalytics().logEvent("event91", bundle);
    }
    /**
     * Counts taps on next on the Telegram login-code page. logNextClicked forwards here.
     */
    public static final void logEvent320() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه next درصفحه لاگین کد تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event320", bundle);
    }
    /**
     * Counts taps on cancel in the logout dialog. logExitAccountCancelled forwards here.
     */
    public static final void logEvent187() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انصراف در دیالوگ خروج از حساب");

        AnalyticsKt.getAnalytics().logEvent("event187", bundle);
    }
    /**
     * Counts taps on the order button of a special bundle. logSpecialBundleButtonClick forwards
     * here.
     */
    public static final void logEvent42() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سفارش در بسته ویژه ");

        AnalyticsKt.getAnalytics().logEvent("event42", bundle);
    }
    /**
     * Counts taps on support on the account-blocked screen. onSupportClicked forwards here.
     */
    public static final void logEvent24() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه پشتیبانی در صفحه حساب شما مسدود شده");

        AnalyticsKt.getAnalytics().logEvent("event24", bundle);
    }
    /**
     * Counts taps on the "all" chip on the first My Orders page. The stored description keeps its
     * leading space.
     */
    public static final void logEvent239() {
        Bundle bundle = new Bundle();
        bundle.putString("description", " تعداد کلیک روی چیپس همه در صفحه اولیه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event239", bundle);
    }
    /**
     * Counts taps on next on the Telegram password login page. logPasswordNextClick forwards here.
     */
    public static final void logEvent321() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه next درصفحه لاگین پسورد تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event321", bundle);
    }
    /**
     * Counts taps on the close X in the explanation at the top of the member store.
     * logCloseTutorialClicked forwards here.
     */
    public static final void logEvent41() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه ضربدر در بخش توضیحات اول صفحه در فروشگاه ممبر");

        AnalyticsKt.getAnalytics().logEvent("event41", bundle);
    }
    /**
     * Counts taps anywhere on a special bundle to order it. logSpecialBundleItemClick forwards
     * here.
     */
    public static final void logEvent43() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسته ویژه برای سفارش دادن");

        AnalyticsKt.getAnalytics().logEvent("event43", bundle);
    }
    /**
     * Counts taps on send-to-support on the logout screen.
     */
    public static final void logEvent183() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ارسال به پشتیبانی در صفحه خروج از حساب");

        AnalyticsKt.getAnalytics().logEvent("event183", bundle);
    }
    /**
     * Counts taps on the "all" chip on the second My Orders page. logAllOrdersFilter forwards
     * here.
     */
    public static final void logEvent227() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس همه در صفحه دوم سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event227", bundle);
    }
    /**
     * Counts taps into the phone-number field on the Telegram phone login page. logPhoneInputClick
     * forwards here.
     */
    public static final void logEvent322() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود وارد کردن شماره تلفن در صفحه لاگین شماره تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event322", bundle);
    }
    /**
     * Counts taps on cancel in the bottom sheet about an unofficial copy of the app.
     */
    public static final void logEvent136() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انصراف در باتم شیت خطای ExampleApp غیر رسمی");

        AnalyticsKt.getAnalytics().logEvent("event136", bundle);
    }
    /**
     * Counts taps on view the app's channel on the gift-code screen. logTelegramVisitClicked
     * forwards here.
     */
    public static final void logEvent154() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه مشاهده کانال ExampleApp در صفحه کد هدیه");

        AnalyticsKt.getAnalytics().logEvent("event154", bundle);
    }
    /**
     * Counts taps on help and support on the My App screen. logSupportClick forwards here.
     */
    public static final void logEvent177() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی راهنما و پشتیبانی در صفحه ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event177", bundle);
    }
    /**
     * Counts taps on the "all" chip on the payments screen. Coin and member chips are event237 and
     * event238.
     */
    public static final void logEvent236() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس همه در صفحه پرداخت ها");

        AnalyticsKt.getAnalytics().logEvent("event236", bundle);
    }
    /**
     * Counts taps into the country-code field on the phone login page. logCountryCodeInputClick
     * forwards here.
     */
    public static final void logEvent323() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود کد کشور در صفحه لاگین شماره تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event323", bundle);
    }
    /**
     * Counts taps on cancel in the install-market bottom sheet. logCancelClicked forwards here.
     */
    public static final void logEvent134() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انصراف در باتم شیت نصب مارکت");

        AnalyticsKt.getAnalytics().logEvent("event134", bundle);
    }
    /**
     * Counts taps on the channel's "more" option on the membership screen. logOptions forwards
     * here.
     */
    public static final void logEvent78() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه more کانال در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event78", bundle);
    }
    /**
     * Counts taps on contact support in the payment error. logOrderDetailsClicked forwards here
     * despite its name.
     */
    public static final void logEvent53() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تماس با پشتیبانی در خطا در پرداخت");

        AnalyticsKt.getAnalytics().logEvent("event53", bundle);
    }
    /**
     * Counts taps on the coin chip on the payments screen.
     */
    public static final void logEvent237() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس سکه در صفحه پرداخت ها");

        AnalyticsKt.getAnalytics().logEvent("event237", bundle);
    }
    /**
     * Counts taps into the country-name field on the phone login page. logSelectCountryClick
     * forwards here.
     */
    public static final void logEvent324() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود اسم کشور در صفحه لاگین شماره تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event324", bundle);
    }
    /**
     * Counts taps on cancel for sending logs. logSendLogCancelled forwards here.
     */
    public static final void logEvent210() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف از ارسال لاگ");

        AnalyticsKt.getAnalytics().logEvent("event210", bundle);
    }
    /**
     * Counts taps on account info in the My App tab. logAccountInfoClick forwards here.
     */
    public static final void logEvent212() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه اطلاعات حساب در تب ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event212", bundle);
    }
    /**
     * Counts taps on support in the violating-channel bottom sheet. logViolatorChatSupportClick
     * forwards here.
     */
    public static final void logEvent66() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پشتیبانی در باتم شیت کانال متخلف");

        AnalyticsKt.getAnalytics().logEvent("event66", bundle);
    }
    /**
     * Counts taps on contact support at the bottom of the coin store. logChangeShopContact
     * forwards here.
     */
    public static final void logEvent253() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تماس با پشتیبانی در پایین فروشگاه سکه");

        AnalyticsKt.getAnalytics().logEvent("event253", bundle);
    }
    /**
     * Counts taps into the verification-code field on the code login page. logCodeInputClicked
     * forwards here.
     */
    public static final void logEvent325() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود کد تایید در صفحه لاگین کد تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event325", bundle);
    }
    /**
     * Counts language taps on the first intro page. changeLanguageClickedOnPage1 forwards here.
     */
    public static final void logEvent9() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه language در صفحه اول اینترو");

        AnalyticsKt.getAnalytics().logEvent("event9", bundle);
    }
    /**
     * Counts taps on logout in the My App tab. logLogoutClick forwards here.
     */
    public static final void logEvent214() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خروج از حساب در تب ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event214", bundle);
    }
    /**
     * Counts taps on terms of service on the privacy screen. logTermsOfServiceClick and
     * logTermsOfServicesClick both land here.
     */
    public static final void logEvent13() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه term of service در صفحه پراویسی");

        AnalyticsKt.getAnalytics().logEvent("event13", bundle);
    }
    /**
     * Counts taps on the running chip on the first My Orders page.
     */
    public static final void logEvent240() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس درحال اجرا در صفحه اولیه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event240", bundle);
    }
    /**
     * Counts taps into the password field on the password login page. logPasswordFieldClick
     * forwards here.
     */
    public static final void logEvent326() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود پسورد در صفحه لاگین پسورد تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event326", bundle);
    }
    /**
     * Counts language taps on the second intro page. changeLanguageClickedOnPage2 forwards here.
     */
    public static final void logEvent10() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدادکلیک روی گزینه language در صفحه دوم اینترو");

        AnalyticsKt.getAnalytics().logEvent("event10", bundle);
    }
    /**
     * Counts taps on payments in the My App tab. logPaymentsClick forwards here.
     */
    public static final void logEvent213() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پرداخت ها در تب ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event213", bundle);
    }
    /**
     * Counts taps on terms of service in settings. logTermsOfServicesClicked forwards here, while
     * the one-letter-different logTermsOfServicesClick goes to event13.
     */
    public static final void logEvent200() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه شرایط استفاده از خدمات در صفحه تنظیمات");

        AnalyticsKt.getAnalytics().logEvent("event200", bundle);
    }
    /**
     * Counts taps on the in-progress chip on the second My Orders page. logInProgressFilter
     * forwards here.
     */
    public static final void logEvent228() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس درحال انجام در صفحه دوم سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event228", bundle);
    }
    /**
     * Counts direct moves from the Telegram phone login page to bot verification.
     * logVerifyBotAccountSelected forwards here.
     */
    public static final void logEvent327() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "رفتن از صفحه شماره لاگین تلگرام به وریفای بات به صورت مستقیم");

        AnalyticsKt.getAnalytics().logEvent("event327", bundle);
    }
    /**
     * Counts language taps on the splash screen. changeLanguageClickedOnPage0 forwards here.
     */
    public static final void logEvent1() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه language در صفحه اسپلش");

        AnalyticsKt.getAnalytics().logEvent("event1", bundle);
    }
    /**
     * Counts taps on My Orders on the My App screen. logMyOrdersClick forwards here.
     */
    public static final void logEvent176() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی سفارشات من در صفحه ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event176", bundle);
    }
    /**
     * Counts taps on a purchase token to copy it. logTokenCopyClick forwards here, while copies
     * from the payments screen use event190.
     */
    public static final void logEvent54() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی توکن خرید بسته جهت کپی شدن");

        AnalyticsKt.getAnalytics().logEvent("event54", bundle);
    }
    /**
     * Counts taps on the info icon of a stopped order. logStopReasonClicked forwards here.
     */
    public static final void logEvent231() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی آیکون info در سفارش متوقف شده");

        AnalyticsKt.getAnalytics().logEvent("event231", bundle);
    }
    /**
     * Error event: the phone-number send request of the Telegram login timed out. Non-timeout
     * failures of that request go through logPhoneNumberRequestError.
     */
    public static final void logEvent329() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور تایم اوت ریکوست ارسال شماره تلفن لاگین تلگرام ");

        AnalyticsKt.getAnalytics().logEvent("event329", bundle);
    }
    /**
     * Counts language taps on the third intro page. changeLanguageClickedOnPage3 forwards here.
     */
    public static final void logEvent11() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه language در صفحه سوم اینترو");

        AnalyticsKt.getAnalytics().logEvent("event11", bundle);
    }
    /**
     * Counts taps on next on the membership screen. logNextChannel forwards here.
     */
    public static final void logEvent77() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه بعدی در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event77", bundle);
    }
    /**
     * Counts taps on the transfer button while it is in the error state.
     */
    public static final void logEvent143() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انتقال درحالت ارور");

        AnalyticsKt.getAnalytics().logEvent("event143", bundle);
    }
    /**
     * Counts taps on joining the app's channel in the reward section. logJoinChannelClicked
     * forwards here.
     */
    public static final void logEvent254() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی عضویت در کانال ExampleApp در بخش جایزه");

        AnalyticsKt.getAnalytics().logEvent("event254", bundle);
    }
    /**
     * Logged as "event330", which fills the slot between the phone timeout (event329) and the
     * phone success (event331). A null message is appended as "null".
     */
    public static final void logPhoneNumberRequestError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "telegram send phone number request error. message: " + message);

        AnalyticsKt.getAnalytics().logEvent("event330", bundle);
    }
    /**
     * Counts taps on pay in the coin payment sheet. logPurchaseClick and logPurchaseClicked both
     * land here.
     */
    public static final void logEvent132() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پرداخت در باتم شیت پرداخت سکه");

        AnalyticsKt.getAnalytics().logEvent("event132", bundle);
    }
    /**
     * Counts "not at all" answers to the app-satisfaction sheet. This is the target of
     * logRatePromptNegativeClicked.
     */
    public static final void logEvent165() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه نه اصلا در باتم شیت از ExampleApp راضی هستید؟");

        AnalyticsKt.getAnalytics().logEvent("event165", bundle);
    }
    /**
     * Counts taps on the transfer tab of the reward screen. logGiftToTransfer forwards here.
     */
    public static final void logEvent147() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب انتقال در صفحه جایزه");

        AnalyticsKt.getAnalytics().logEvent("event147", bundle);
    }
    /**
     * Counts taps on entering the marketer store from the coin store. logSwitchToSecondShop
     * forwards here, and the way back is event261.
     */
    public static final void logEvent260() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ورود به فروشگاه بازاریاب در فروشگاه سکه");

        AnalyticsKt.getAnalytics().logEvent("event260", bundle);
    }
    /**
     * Counts phone numbers sent to Telegram successfully, moving on to the code page.
     * logCodeScreenOpened forwards here.
     */
    public static final void logEvent331() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارسال موفق شماره تلفن به تلگرام در صفحه لاگین شماره تلگرام و رفتن به صفحه کد تایید");

        AnalyticsKt.getAnalytics().logEvent("event331", bundle);
    }
    /**
     * Counts token copies on the payments screen. logTokenCopied forwards here.
     */
    public static final void logEvent190() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کپی کردن توکن در صفحه پرداخت ها");

        AnalyticsKt.getAnalytics().logEvent("event190", bundle);
    }
    /**
     * Counts taps on the buy button of a normal coin bundle. logNormalPurchaseClick forwards here.
     */
    public static final void logEvent118() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه خرید بسته معمولی سکه");

        AnalyticsKt.getAnalytics().logEvent("event118", bundle);
    }
    /**
     * Counts taps on transfer on the membership screen. logJoinToTransfer forwards here.
     */
    public static final void logEvent71() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انتقال در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event71", bundle);
    }
    /**
     * Counts taps on the member chip on the payments screen.
     */
    public static final void logEvent238() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس ممبر در صفحه پرداخت ها");

        AnalyticsKt.getAnalytics().logEvent("event238", bundle);
    }
    /**
     * Error event: the login-code send request timed out.
     */
    public static final void logEvent334() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور تایم اوت ریکوست ارسال کد لاگین تلگرام ");

        AnalyticsKt.getAnalytics().logEvent("event334", bundle);
    }
    /**
     * Speed sheet option "custom".
     */
    public static final void logEvent102() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه دلخواه در باتم شیت تغییر سرعت");

        AnalyticsKt.getAnalytics().logEvent("event102", bundle);
    }
    /**
     * Counts taps anywhere on a normal coin bundle. logNormalItemClick forwards here.
     */
    public static final void logEvent119() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسته معمولی سکه");

        AnalyticsKt.getAnalytics().logEvent("event119", bundle);
    }
    /**
     * Counts taps on the transfer tab of the coin purchase screen. logPurchaseToTransfer forwards
     * here.
     */
    public static final void logEvent114() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب انتقال در صفحه خریدسکه");

        AnalyticsKt.getAnalytics().logEvent("event114", bundle);
    }
    /**
     * Counts taps on entering the normal store from the marketer store. logSwitchToFirstShop
     * forwards here.
     */
    public static final void logEvent261() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ورود به فرشگاه معمولی در فروشگاه بازاریاب");

        AnalyticsKt.getAnalytics().logEvent("event261", bundle);
    }
    /**
     * Error event: Telegram rejected the request while sending the login code. logLoginFailed
     * forwards here.
     */
    public static final void logEvent335() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور ریکوست تلگرام در ارسال  کد لاگین تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event335", bundle);
    }
    /**
     * Counts taps on delete in the remove-channel-from-history dialog.
     * logClearSearchHistoryConfirmed forwards here.
     */
    public static final void logEvent39() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه حذف در دیالوگ حذف کانال از هیستوری");

        AnalyticsKt.getAnalytics().logEvent("event39", bundle);
    }
    /**
     * Counts taps on the notification icon on the My App screen. logNotificationsClick forwards
     * here.
     */
    public static final void logEvent174() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ایکون ناتیفیکیشن در صفحه ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event174", bundle);
    }
    /**
     * Counts taps on update on the force-update screen.
     */
    public static final void logEvent21() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه بروزرسانی در صفحه فورس اپدیت");

        AnalyticsKt.getAnalytics().logEvent("event21", bundle);
    }
    /**
     * Counts taps on OK in the successful view-order sheet. logViewOrderConfirmClick forwards
     * here.
     */
    public static final void logEvent257() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه باشه در باتم شیت سفارش موفق بازدید");

        AnalyticsKt.getAnalytics().logEvent("event257", bundle);
    }
    /**
     * Error event: Telegram returned a flood-wait while the login code was being sent.
     * logFloodWait forwards here.
     */
    public static final void logEvent336() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور فلاد ویت تلگرام در ارسال  کد لاگین تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event336", bundle);
    }
    /**
     * Counts taps on a notification's X on the messages screen when it has no view option.
     * trackNotificationClosed forwards here.
     */
    public static final void logEvent207() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ضربدر ناتیفیکیشن در صفحه پیام ها در حالتیکه گزینه مشاهده وجود نداشته باشد");

        AnalyticsKt.getAnalytics().logEvent("event207", bundle);
    }
    /**
     * Counts taps on confirm in the "something went wrong" error sheet. logErrorConfirmClick
     * forwards here.
     */
    public static final void logEvent62() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تایید در باتم شیت خطا( چیزی دچار مشکل شده است)");

        AnalyticsKt.getAnalytics().logEvent("event62", bundle);
    }
    /**
     * Counts taps on view for a notification on the messages screen. trackNotificationViewed
     * forwards here.
     */
    public static final void logEvent205() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه مشاهده ناتیفیکیشن در صفحه پیام ها");

        AnalyticsKt.getAnalytics().logEvent("event205", bundle);
    }
    /**
     * Counts taps on follow-order in the successful view-order sheet. logViewOrderFollowUpClick
     * forwards here.
     */
    public static final void logEvent258() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه پیگیری سفارش در باتم شیت سفارش موفق بازدید");

        AnalyticsKt.getAnalytics().logEvent("event258", bundle);
    }
    /**
     * Error event: Telegram required sign-up while the login code was being sent.
     * logSignUpRequired forwards here.
     */
    public static final void logEvent337() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور ثبت نام تلگرام در ارسال  کد لاگین تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event337", bundle);
    }
    /**
     * Counts taps on a notification's X when it does have a view option.
     * trackNotificationClosedWithLink forwards here.
     */
    public static final void logEvent206() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ضربدر ناتیفیکیشن در صفحه پیام ها در حالتیکه گزینه مشاهده وجود داشته باشد");

        AnalyticsKt.getAnalytics().logEvent("event206", bundle);
    }
    /**
     * Counts taps on OK in the private-channel bottom sheet. logPrivateChatConfirmed forwards
     * here.
     */
    public static final void logEvent69() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه باشه درباتم شیت کانال خصوصی");

        AnalyticsKt.getAnalytics().logEvent("event69", bundle);
    }
    /**
     * Counts "yes, very" answers to the app-satisfaction sheet. This is the target of
     * logRatePromptPositiveClicked.
     */
    public static final void logEvent164() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه آره خیلی در باتم شیت از ExampleApp راضی هستید؟");

        AnalyticsKt.getAnalytics().logEvent("event164", bundle);
    }
    /**
     * Counts taps on order members while My Orders is empty. logOrderNowClick forwards here,
     * separate from logEmptyOrdersActionClick (event195).
     */
    public static final void logEvent226() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سفارش ممبر درحالت صفحه خالی سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event226", bundle);
    }
    /**
     * Error event: Telegram asked for a password while the login code was being sent.
     * logPasswordNeeded forwards here.
     */
    public static final void logEvent338() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور نیاز به پسورد تلگرام در ارسال  کد لاگین تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event338", bundle);
    }
    /**
     * Counts taps on the enabled submit button on the gift-code screen. logGiftCodeEnterClicked
     * forwards here.
     */
    public static final void logEvent157() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ثبت در حالت فعال در صفحه کد هدیه");

        AnalyticsKt.getAnalytics().logEvent("event157", bundle);
    }
    /**
     * Counts taps on confirm in the successful member-order sheet. logMemberOrderConfirmClick
     * forwards here.
     */
    public static final void logEvent63() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تایید در باتم شیت سفارش موفق ");

        AnalyticsKt.getAnalytics().logEvent("event63", bundle);
    }
    /**
     * In the coin payment sheet, counts taps on the gateway the logZarinpal aliases are named for
     * while the other gateway is selected. Both of those aliases land here. event130 covers the
     * reverse switch.
     */
    public static final void logEvent131() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه زرین پال در حالتی که پرداخت پی انتخاب شده در باتم شیت پرداخت سکه");

        AnalyticsKt.getAnalytics().logEvent("event131", bundle);
    }
    /**
     * Counts taps on report-bug in the "more" dialog on the join screen.
     */
    public static final void logEvent266() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه گزارش باگ در دیالوگ more در صفحه جوین");

        AnalyticsKt.getAnalytics().logEvent("event266", bundle);
    }
    /**
     * Counts codes sent to Telegram successfully, moving on to bot verification. logCodeAccepted
     * forwards here.
     */
    public static final void logEvent339() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارسال موفق کد به تلگرام در صفحه کد تلگرام و رفتن به وریفای بات");

        AnalyticsKt.getAnalytics().logEvent("event339", bundle);
    }
    /**
     * Counts taps on submit in the enter-invite-code sheet.
     */
    public static final void logEvent161() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ثبت در باتم شیت وارد کردن کد دعوت");

        AnalyticsKt.getAnalytics().logEvent("event161", bundle);
    }
    /**
     * Counts taps on OK in the violating-channel bottom sheet. logViolatorChatConfirmClick
     * forwards here.
     */
    public static final void logEvent67() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه باشه در باتم شیت کانال متخلف");

        AnalyticsKt.getAnalytics().logEvent("event67", bundle);
    }
    /**
     * Technical event "techEvent4" carrying two keys. "market" holds whatever PaymentGateway
     * reports at call time, and "description" is fixed. Because the gateway is read on each call,
     * a change of gateway between purchases shows up in later events.
     */
    public static final void logPurchaseConfirmed() {
        Bundle bundle = new Bundle();
        bundle.putString("market", PaymentGateway.INSTANCE.getPaymentGateway());
        bundle.putString("description", "purchase confirmed");

        AnalyticsKt.getAnalytics().logEvent("techEvent4", bundle);
    }
    /**
     * Counts taps on the report chip on the first My Orders page.
     */
    public static final void logEvent242() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس گزارش در صفحه اولیه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event242", bundle);
    }
    /**
     * Error event: internet outage on the Telegram password login page.
     */
    public static final void logEvent340() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور قطعی اینترنت در صفحه پسورد لاگین تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event340", bundle);
    }
    /**
     * Counts taps on submit in the dissatisfaction-reason sheet. This is the target of
     * logFeedbackPositiveClicked.
     */
    public static final void logEvent168() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ثبت در باتم شیت دلیل ناراضیتی");

        AnalyticsKt.getAnalytics().logEvent("event168", bundle);
    }
    /**
     * Counts taps on place-order when no order exists yet. logEmptyOrdersActionClick forwards
     * here.
     */
    public static final void logEvent195() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه ثبت سفارش در حالتیکه هیچ سفارشی ثبت نشده باشد");

        AnalyticsKt.getAnalytics().logEvent("event195", bundle);
    }
    /**
     * Counts swipes away from the second intro page. introPage2Scrolled forwards here.
     */
    public static final void logEvent4() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ورق زدن صفحه دوم اینترو");

        AnalyticsKt.getAnalytics().logEvent("event4", bundle);
    }
    /**
     * Counts taps on the report chip on the second My Orders page. logReportedFilter forwards
     * here.
     */
    public static final void logEvent230() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس گزارش در صفحه دوم سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event230", bundle);
    }
    /**
     * Error event: the password send request of the Telegram login timed out. Other failures go
     * through logPasswordRequestError.
     */
    public static final void logEvent341() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور تایم اوت ریکوست ارسال پسورد لاگین تلگرام ");

        AnalyticsKt.getAnalytics().logEvent("event341", bundle);
    }
    /**
     * Counts taps on exit on the account-blocked screen. onExitClicked forwards here.
     */
    public static final void logEvent23() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه خروج در صفحه حساب شما مسدود شده ");

        AnalyticsKt.getAnalytics().logEvent("event23", bundle);
    }
    /**
     * Counts taps on other channels in My Orders. logOrderClicked forwards here.
     */
    public static final void logEvent193() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کانال های دیگر در صفحه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event193", bundle);
    }
    /**
     * Counts successful member orders, an outcome rather than a tap.
     */
    public static final void logEvent60() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد سفارش های موفق در سفارش ممبر");

        AnalyticsKt.getAnalytics().logEvent("event60", bundle);
    }
    /**
     * Counts taps on settings on the My App screen. logSettingsClick forwards here.
     */
    public static final void logEvent264() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه تنظیمات در صفحه ExampleApp من");

        AnalyticsKt.getAnalytics().logEvent("event264", bundle);
    }
    /**
     * Logged as "event342", between the password timeout (event341) and the password success
     * (event343). A null message appears as "null".
     */
    public static final void logPasswordRequestError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "telegram send password request error. message: " + message);

        AnalyticsKt.getAnalytics().logEvent("event342", bundle);
    }
    /**
     * Counts taps on logout on the logout screen.
     */
    public static final void logEvent185() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خروج از حساب در صفحه خروج از حساب");

        AnalyticsKt.getAnalytics().logEvent("event185", bundle);
    }
    /**
     * In the coin payment sheet, counts taps on the "pay" gateway while the other gateway is
     * selected. logPayClick and logPayMethodSelected both land here.
     */
    public static final void logEvent130() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پزداخت پی در حالتی که زرین پال انتخاب شده در باتم شیت پرداخت سکه");

        AnalyticsKt.getAnalytics().logEvent("event130", bundle);
    }
    /**
     * Counts taps on the delete-account tab of the logout screen.
     */
    public static final void logEvent294() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب دلیت اکانت در صفحه لاگ  اوت");

        AnalyticsKt.getAnalytics().logEvent("event294", bundle);
    }
    /**
     * Counts taps on share in invite friends. logShareInviteClick forwards here.
     */
    public static final void logEvent234() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه اشتراک گذاری در دعوت از دوستان");

        AnalyticsKt.getAnalytics().logEvent("event234", bundle);
    }
    /**
     * Counts passwords sent to Telegram successfully, moving on to bot verification.
     * logTelegramLoginSuccess forwards here.
     */
    public static final void logEvent343() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارسال موفق پسورد به تلگرام در صفحه پسورد تلگرام و رفتن به وریفای بات");

        AnalyticsKt.getAnalytics().logEvent("event343", bundle);
    }
    /**
     * Counts taps on exit in the logout dialog. logExitAccountConfirmed forwards here.
     */
    public static final void logEvent186() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خروج در دیالوگ خروج از حساب");

        AnalyticsKt.getAnalytics().logEvent("event186", bundle);
    }
    /**
     * Counts taps on privacy policy on the privacy screen. logPrivacyPolicyClick forwards here,
     * while logPrivacyPolicyClicked uses event201.
     */
    public static final void logEvent12() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه privacy policy در صفحه پراویسی");

        AnalyticsKt.getAnalytics().logEvent("event12", bundle);
    }
    /**
     * Counts taps on delete account in the final delete-account sheet. logDeleteAccount forwards
     * here.
     */
    public static final void logEvent295() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدادکلیک روی دکمه دلیت اکانت در باتم شیت نهایی دلیت اکانت");

        AnalyticsKt.getAnalytics().logEvent("event295", bundle);
    }
    /**
     * Counts taps on the stopped chip on the first My Orders page.
     */
    public static final void logEvent241() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس متوقف در صفحه اولیه سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event241", bundle);
    }
    /**
     * Counts back presses on the Telegram phone login page. logTelegramLoginBack forwards here.
     */
    public static final void logEvent344() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "بک زدن در صفحه لاگین شماره تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event344", bundle);
    }
    /**
     * Counts picks of Persian as the language while English is the default.
     * logFarsiLanguageSelected forwards here.
     */
    public static final void logEvent204() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زبان فارسی در حالتیکه پیشفرض روی انگلیسی باشد");

        AnalyticsKt.getAnalytics().logEvent("event204", bundle);
    }
    /**
     * Counts taps on privacy in settings. logPrivacyPolicyClicked forwards here.
     */
    public static final void logEvent201() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه حریم خصوصی در صفحه تنظیمات");

        AnalyticsKt.getAnalytics().logEvent("event201", bundle);
    }
    /**
     * Counts swipes away from the third intro page. introPage3Scrolled forwards here.
     */
    public static final void logEvent5() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ورق زدن صفحه سوم اینترو");

        AnalyticsKt.getAnalytics().logEvent("event5", bundle);
    }
    /**
     * Counts taps on the stopped chip on the second My Orders page. logStoppedFilter forwards
     * here.
     */
    public static final void logEvent229() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس متوقف در صفحه دوم سفارشات من");

        AnalyticsKt.getAnalytics().logEvent("event229", bundle);
    }
    /**
     * Counts back presses on the Telegram code login page. logBackClicked forwards here.
     */
    public static final void logEvent345() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "بک زدن در صفحه لاگین کد تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event345", bundle);
    }
    /**
     * Speed sheet option "fast".
     */
    public static final void logEvent101() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سریع در باتم شیت تغییر سرعت");

        AnalyticsKt.getAnalytics().logEvent("event101", bundle);
    }
    /**
     * Counts taps on buy on the membership screen. logJoinToPurchase forwards here.
     */
    public static final void logEvent70() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خرید در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event70", bundle);
    }
    /**
     * Counts invite-code errors. logInviteCodeFailed forwards here.
     */
    public static final void logEvent162() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد به ارور خوردن کد دعوت");

        AnalyticsKt.getAnalytics().logEvent("event162", bundle);
    }
    /**
     * Counts back presses on the Telegram password login page. logPasswordBackClick forwards here.
     */
    public static final void logEvent346() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "بک زدن در صفحه لاگین پسورد تلگرام");

        AnalyticsKt.getAnalytics().logEvent("event346", bundle);
    }
    /**
     * Counts taps on follow-order in the successful member-order sheet.
     * logMemberOrderFollowUpClick forwards here.
     */
    public static final void logEvent65() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه پیگیری سفارش در باتم شیت سفارش موفق");

        AnalyticsKt.getAnalytics().logEvent("event65", bundle);
    }
    /**
     * Counts taps on the buy tab of the reward screen. logGiftToPurchase forwards here.
     */
    public static final void logEvent148() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب خرید در صفحه جایزه");

        AnalyticsKt.getAnalytics().logEvent("event148", bundle);
    }
    /**
     * Transfer screen error: not enough coins to transfer.
     */
    public static final void logEvent270() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور سکه کافی برای انتقال ندارید در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event270", bundle);
    }
    /**
     * Counts taps on auto-join in the account list, in the newer layout.
     */
    public static final void logEvent350() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اتوجوین در صفحه لیست اکانت ها(ورژن جدید)");

        AnalyticsKt.getAnalytics().logEvent("event350", bundle);
    }
    /**
     * Counts taps on reward on the membership screen. logJoinToGift forwards here.
     */
    public static final void logEvent72() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه جایزه در صفحه عضویت");

        AnalyticsKt.getAnalytics().logEvent("event72", bundle);
    }
    /**
     * Counts taps on the buy tab of the coin transfer screen. logTransferToPurchase forwards here.
     */
    public static final void logEvent138() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب خرید در صفحه انتقال سکه  ");

        AnalyticsKt.getAnalytics().logEvent("event138", bundle);
    }
    /**
     * Transfer screen error: the description states a daily cap of 2000 coins.
     */
    public static final void logEvent271() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور در یک روز حداکثر میتوانید 2000 سکه انتقال دهید در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event271", bundle);
    }
    /**
     * Counts taps on add account when an account already exists.
     */
    public static final void logEvent351() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اد اکانت در حالتی که اکانت وجود دارد");

        AnalyticsKt.getAnalytics().logEvent("event351", bundle);
    }
    /**
     * Counts taps on the reward tab of the coin transfer screen. logTransferToGift forwards here.
     */
    public static final void logEvent140() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب جایزه در صفحه انتقال سکه  ");

        AnalyticsKt.getAnalytics().logEvent("event140", bundle);
    }
    /**
     * Counts taps on the FAQ on the logout screen.
     */
    public static final void logEvent184() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سوالات متداول در صفحه خروج از حساب");

        AnalyticsKt.getAnalytics().logEvent("event184", bundle);
    }
    /**
     * Transfer screen error: the description states that amounts must be between 10 and 500 coins.
     */
    public static final void logEvent272() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور سکه باید بین 10 و 500 باشد در صفحه انتقال");

        AnalyticsKt.getAnalytics().logEvent("event272", bundle);
    }
    /**
     * Counts taps on stop in the newer layout.
     */
    public static final void logEvent352() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه stop در ورژن جدید");

        AnalyticsKt.getAnalytics().logEvent("event352", bundle);
    }
    /**
     * Counts taps on gift code in the reward tab. logGiftCodeClicked forwards here.
     */
    public static final void logEvent152() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه کد هدیه در تب جایزه");

        AnalyticsKt.getAnalytics().logEvent("event152", bundle);
    }
    /**
     * Counts taps on rate in the rate-the-app sheet. This is the target of
     * logOpenMarketPositiveClicked.
     */
    public static final void logEvent166() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه امتیاز دادن در باتم شیت امتیاز به برنامه");

        AnalyticsKt.getAnalytics().logEvent("event166", bundle);
    }

    // The names the screens call; each sends the numbered event that describes its click.
    public static final void changeLanguageClickedOnPage0() {
        // Page 0 here is the splash screen, not an intro page, which is why it maps to event1
        // while pages 1 to 3 map to event9, event10 and event11.
        logEvent1();
    }
    public static final void changeLanguageClickedOnPage1() {
        logEvent9();
    }
    public static final void changeLanguageClickedOnPage2() {
        logEvent10();
    }
    public static final void changeLanguageClickedOnPage3() {
        logEvent11();
    }
    /**
     * Login taps follow the same page numbering: page 0 (splash) sends event2, and pages 1, 2 and
     * 3 send event6, event7 and event8.
     */
    public static final void loginClickedOnPage0() {
        logEvent2();
    }
    public static final void loginClickedOnPage1() {
        logEvent6();
    }
    public static final void loginClickedOnPage2() {
        logEvent7();
    }
    public static final void loginClickedOnPage3() {
        logEvent8();
    }
    /**
     * Swipe counters are numbered from intro page 1, so introPage1Scrolled to introPage3Scrolled
     * send event3, event4 and event5.
     */
    public static final void introPage1Scrolled() {
        logEvent3();
    }
    public static final void introPage2Scrolled() {
        logEvent4();
    }
    public static final void introPage3Scrolled() {
        logEvent5();
    }
    public static final void logAboutClicked() {
        logEvent203();
    }
    public static final void logAccountInfoClick() {
        logEvent212();
    }
    public static final void logProfileAccountInfoClick() {
        logEvent315();
    }
    /**
     * These four filters belong to the second My Orders page (event227 to event230). The
     * first-page chips (event239 to event242) have no alias.
     */
    public static final void logAllOrdersFilter() {
        logEvent227();
    }
    public static final void logInProgressFilter() {
        logEvent228();
    }
    public static final void logStoppedFilter() {
        logEvent229();
    }
    public static final void logReportedFilter() {
        logEvent230();
    }
    /**
     * The speed and stop aliases pair by screen state: while joining 85/84, restriction 87/86, end
     * of list 90/89, internet outage 92/91, VPN off 112/111.
     */
    public static final void logAutoJoinSpeedWhileJoining() {
        logEvent85();
    }
    public static final void logAutoJoinSpeedRestriction() {
        logEvent87();
    }
    /**
     * The name leaves out the state, but the event counts the end-of-list case only.
     */
    public static final void logAutoJoinSpeed() {
        logEvent90();
    }
    public static final void logAutoJoinSpeedInternetError() {
        logEvent92();
    }
    public static final void logAutoJoinSpeedVpnError() {
        logEvent112();
    }
    public static final void logStopAutoJoinWhileJoining() {
        logEvent84();
    }
    public static final void logStopAutoJoinRestriction() {
        logEvent86();
    }
    /**
     * Like logAutoJoinSpeed, this counts stop in the end-of-list state only.
     */
    public static final void logStopAutoJoin() {
        logEvent89();
    }
    public static final void logStopAutoJoinInternetError() {
        logEvent91();
    }
    public static final void logStopAutoJoinVpnError() {
        logEvent111();
    }
    public static final void logStartAutoJoin() {
        logEvent76();
    }
    public static final void logStartAutoJoinRestricted() {
        logEvent79();
    }
    public static final void logStartAutoJoinEndOfList() {
        logEvent80();
    }
    public static final void logJoin() {
        logEvent75();
    }
    public static final void logNextChannel() {
        logEvent77();
    }
    public static final void logOptions() {
        logEvent78();
    }
    public static final void logLearnMore() {
        logEvent88();
    }
    public static final void logTelegramLoginBack() {
        logEvent344();
    }
    public static final void logBackClicked() {
        logEvent345();
    }
    public static final void logPasswordBackClick() {
        logEvent346();
    }
    public static final void logCancelClicked() {
        logEvent134();
    }
    public static final void logDownloadClicked() {
        logEvent133();
    }
    public static final void logEnterInviteCodeClicked() {
        logEvent151();
    }
    public static final void logCancelInviteCodeClicked() {
        logEvent163();
    }
    public static final void logInviteCodeFailed() {
        logEvent162();
    }
    public static final void logInviteCodeCopy() {
        logEvent160();
    }
    public static final void logInviteFriendsClicked() {
        logEvent150();
    }
    public static final void logShareInviteClick() {
        logEvent234();
    }
    public static final void logJoinChannelClicked() {
        logEvent254();
    }
    public static final void logChangeNumberClick() {
        logEvent277();
    }
    public static final void logChangePhoneClick() {
        logEvent355();
    }
    public static final void logChangeShopContact() {
        logEvent253();
    }
    public static final void logSwitchToSecondShop() {
        logEvent260();
    }
    public static final void logSwitchToFirstShop() {
        logEvent261();
    }
    public static final void logClearSearchHistoryConfirmed() {
        logEvent39();
    }
    public static final void logClearSearchHistoryCancelled() {
        logEvent40();
    }
    public static final void logCloseTutorialClicked() {
        logEvent41();
    }
    /**
     * logNextClick and logNextClicked differ by one word yet send event319 (phone page) and
     * event320 (code page).
     */
    public static final void logNextClick() {
        logEvent319();
    }
    public static final void logNextClicked() {
        logEvent320();
    }
    public static final void logPasswordNextClick() {
        logEvent321();
    }
    public static final void logPhoneInputClick() {
        logEvent322();
    }
    public static final void logCountryCodeInputClick() {
        logEvent323();
    }
    public static final void logSelectCountryClick() {
        logEvent324();
    }
    public static final void logCodeInputClicked() {
        logEvent325();
    }
    public static final void logPasswordFieldClick() {
        logEvent326();
    }
    public static final void logVerifyBotAccountSelected() {
        logEvent327();
    }
    public static final void logCodeScreenOpened() {
        logEvent331();
    }
    public static final void logLoginFailed() {
        logEvent335();
    }
    public static final void logFloodWait() {
        logEvent336();
    }
    public static final void logSignUpRequired() {
        logEvent337();
    }
    public static final void logPasswordNeeded() {
        logEvent338();
    }
    public static final void logCodeAccepted() {
        logEvent339();
    }
    public static final void logTelegramLoginSuccess() {
        logEvent343();
    }
    public static final void logOrderNotificationToggled() {
        logEvent316();
    }
    public static final void logCompensatoryNotificationToggled() {
        logEvent317();
    }
    /**
     * Sends event286, the global-chip switch, not the speed checkbox that logEvent286Second
     * describes under the same event name.
     */
    public static final void logCountryFilterChanged() {
        logEvent286();
    }
    public static final void logDeleteAccount() {
        logEvent295();
    }
    public static final void logOrderNowClick() {
        logEvent226();
    }
    public static final void logEmptyOrdersActionClick() {
        logEvent195();
    }
    public static final void logErrorConfirmClick() {
        logEvent62();
    }
    public static final void logExitAccountConfirmed() {
        logEvent186();
    }
    public static final void logExitAccountCancelled() {
        logEvent187();
    }
    public static final void logFarsiLanguageSelected() {
        logEvent204();
    }
    public static final void logRatePromptPositiveClicked() {
        logEvent164();
    }
    public static final void logRatePromptNegativeClicked() {
        logEvent165();
    }
    public static final void logOpenMarketPositiveClicked() {
        logEvent166();
    }
    public static final void logOpenMarketNegativeClicked() {
        logEvent167();
    }
    public static final void logFeedbackPositiveClicked() {
        logEvent168();
    }
    public static final void logFeedbackNegativeClicked() {
        logEvent169();
    }
    public static final void logGiftCodeClicked() {
        logEvent152();
    }
    public static final void logGiftCodeEnterClicked() {
        logEvent157();
    }
    /**
     * The 301 and 302 suffixes belong to these names. They send event155 (wrong code) and event156
     * (code already used).
     */
    public static final void logGiftCodeError301() {
        logEvent155();
    }
    public static final void logGiftCodeError302() {
        logEvent156();
    }
    public static final void logTelegramVisitClicked() {
        logEvent154();
    }
    /**
     * The tab aliases read as page-to-tab: the first word is the screen (Join, Purchase, Transfer,
     * Gift) and the second is the tab tapped. For example, logPurchaseToGift sends event115.
     */
    public static final void logJoinToPurchase() {
        logEvent70();
    }
    public static final void logJoinToTransfer() {
        logEvent71();
    }
    public static final void logJoinToGift() {
        logEvent72();
    }
    public static final void logPurchaseToJoin() {
        logEvent113();
    }
    public static final void logPurchaseToTransfer() {
        logEvent114();
    }
    public static final void logPurchaseToGift() {
        logEvent115();
    }
    public static final void logTransferToPurchase() {
        logEvent138();
    }
    public static final void logTransferToJoin() {
        logEvent139();
    }
    public static final void logTransferToGift() {
        logEvent140();
    }
    public static final void logGiftToTransfer() {
        logEvent147();
    }
    public static final void logGiftToPurchase() {
        logEvent148();
    }
    public static final void logGiftToJoin() {
        logEvent149();
    }
    public static final void logInProcessClicked() {
        logEvent311();
    }
    public static final void logStopReasonOpened() {
        logEvent312();
    }
    public static final void logStopReasonClicked() {
        logEvent231();
    }
    public static final void logInProgressOrderClicked() {
        logEvent191();
    }
    public static final void logUnfilledOrderClicked() {
        logEvent192();
    }
    public static final void logOrderClicked() {
        logEvent193();
    }
    public static final void logSearchClicked() {
        logEvent307();
    }
    public static final void logOrderTypeClicked() {
        logEvent309();
    }
    public static final void logOrderStatusClicked() {
        logEvent310();
    }
    /**
     * This and the next four aliases all send event33 with the same bundle, so reports cannot
     * attribute the tap to a particular caller.
     */
    public static final void logInternetErrorRetry() {
        logEvent33();
    }
    public static final void logInternetErrorRetryClick() {
        logEvent33();
    }
    public static final void logInternetErrorRetryClicked() {
        logEvent33();
    }
    public static final void response33() {
        logEvent33();
    }
    public static final void logRetryOffline() {
        logEvent33();
    }
    /**
     * This and the next four aliases all send event35, the server-error retry, with identical
     * bundles.
     */
    public static final void logServerErrorRetry() {
        logEvent35();
    }
    public static final void logServerErrorRetryClick() {
        logEvent35();
    }
    public static final void logServerErrorRetryClicked() {
        logEvent35();
    }
    public static final void response35() {
        logEvent35();
    }
    public static final void logRetryOnline() {
        logEvent35();
    }
    public static final void logLanguageClicked() {
        logEvent196();
    }
    public static final void logSwitchRowClicked() {
        logEvent198();
    }
    public static final void logTermsOfServicesClicked() {
        logEvent200();
    }
    public static final void logPrivacyPolicyClicked() {
        logEvent201();
    }
    public static final void logRecentChangesClicked() {
        logEvent202();
    }
    /**
     * Note the split: logPrivacyPolicyClick sends event12 (privacy screen) while
     * logPrivacyPolicyClicked above sends event201 (settings).
     */
    public static final void logPrivacyPolicyClick() {
        logEvent12();
    }
    public static final void logTermsOfServiceClick() {
        logEvent13();
    }
    /**
     * Sends event13, the same as logTermsOfServiceClick, whereas logTermsOfServicesClicked sends
     * event200.
     */
    public static final void logTermsOfServicesClick() {
        logEvent13();
    }
    public static final void logNotificationsClick() {
        logEvent174();
    }
    public static final void logMyOrdersClick() {
        logEvent176();
    }
    public static final void logSupportClick() {
        logEvent177();
    }
    public static final void logPaymentsClick() {
        logEvent213();
    }
    public static final void logLogoutClick() {
        logEvent214();
    }
    public static final void logSettingsClick() {
        logEvent264();
    }
    public static final void logMemberOrderConfirmClick() {
        logEvent63();
    }
    public static final void logMemberOrderFollowUpClick() {
        logEvent65();
    }
    public static final void logViewOrderConfirmClick() {
        logEvent257();
    }
    public static final void logViewOrderFollowUpClick() {
        logEvent258();
    }
    public static final void logSpecialBundleButtonClick() {
        logEvent42();
    }
    public static final void logSpecialBundleItemClick() {
        logEvent43();
    }
    public static final void logNormalBundleButtonClick() {
        logEvent44();
    }
    public static final void logNormalBundleItemClick() {
        logEvent45();
    }
    public static final void logNormalPurchaseClick() {
        logEvent118();
    }
    public static final void logNormalItemClick() {
        logEvent119();
    }
    public static final void logOpenGooglePlay() {
        logEvent137();
    }
    /**
     * Sends event52, the payment-error retry, the same event as logPurchaseRetryClick.
     */
    public static final void logResendTokenClicked() {
        logEvent52();
    }
    public static final void logPurchaseRetryClick() {
        logEvent52();
    }
    /**
     * Despite the name, event53 counts contact-support taps in the payment error.
     */
    public static final void logOrderDetailsClicked() {
        logEvent53();
    }
    public static final void logTokenCopyClick() {
        logEvent54();
    }
    public static final void logTokenCopied() {
        logEvent190();
    }
    /**
     * logPayClick and logPayMethodSelected both send event130, and both logZarinpal aliases send
     * event131.
     */
    public static final void logPayClick() {
        logEvent130();
    }
    public static final void logPayMethodSelected() {
        logEvent130();
    }
    public static final void logZarinpalClick() {
        logEvent131();
    }
    public static final void logZarinpalMethodSelected() {
        logEvent131();
    }
    /**
     * Both purchase aliases send event132, the pay tap in the coin payment sheet.
     */
    public static final void logPurchaseClick() {
        logEvent132();
    }
    public static final void logPurchaseClicked() {
        logEvent132();
    }
    public static final void logPayMember() {
        logEvent300();
    }
    /**
     * Sends event301, which counts the payment sheet opening for a single-post view order.
     * logSubmitViewUsername covers the multi-post case with event302.
     */
    public static final void logSubmitPostLink() {
        logEvent301();
    }
    public static final void logSubmitViewUsername() {
        logEvent302();
    }
    /**
     * The description of event68 speaks of the private-channel sheet, whatever this alias name
     * says.
     */
    public static final void logPublicChatGuideOpened() {
        logEvent68();
    }
    public static final void logPrivateChatConfirmed() {
        logEvent69();
    }
    public static final void logViolatorChatSupportClick() {
        logEvent66();
    }
    public static final void logViolatorChatConfirmClick() {
        logEvent67();
    }
    public static final void logSendLogConfirmed() {
        logEvent209();
    }
    public static final void logSendLogCancelled() {
        logEvent210();
    }
    public static final void logStartClick() {
        logEvent19();
    }
    public static final void logTryAgainClick() {
        logEvent20();
    }
    public static final void onExitClicked() {
        logEvent23();
    }
    public static final void onSupportClicked() {
        logEvent24();
    }
    /**
     * The three notification trackers split by the view option: viewing sends event205, closing
     * with a view option event206, and closing without one event207.
     */
    public static final void trackNotificationViewed() {
        logEvent205();
    }
    public static final void trackNotificationClosedWithLink() {
        logEvent206();
    }
    public static final void trackNotificationClosed() {
        logEvent207();
    }
}
