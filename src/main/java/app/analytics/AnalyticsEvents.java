package app.analytics;

import android.os.Bundle;

/**
 * Only static methods: each sends one fixed event name plus a "description" parameter. The class
 * is abstract, so it is never instantiated directly. The event name literal passed last identifies
 * the event, not the method name. Renaming a method changes nothing that is sent, but editing an
 * "eventN" literal splits or merges what gets counted.
 */
public abstract class AnalyticsEvents {

    /**
     * Transfer-page errors form a set: 270 not enough coins, 271 daily cap, 272 amount out of
     * range, 273 non-numeric or empty amount, 274 transfer to self, 275 number not found, 276
     * number blocked. 145 is the once-per-minute limit and 306 a successful transfer. Nothing here
     * checks any of these; the caller picks which one to log.
     */
    public static final void logEvent273() {
        // Each call builds a fresh Bundle and shares it with no other call, so a parameter set for
        // one event cannot carry into the next.
        Bundle bundle = new Bundle();
        // Descriptions go out exactly as written, stray or trailing spaces included, so any edit
        // to the text changes the parameter value on every later event.
        bundle.putString("description", "تعداد ارور حالتی که در بخش سکه کاراکتر غیر عددی وارد کنه یا خالی باشه در صفحه انتقال");

        // Every method repeats this same lookup-then-send with only the name and Bundle changing,
        // so a change to how events are sent has to be made in each method.
        ma.a_2.a(rb.a_2.a).a("event273", bundle);
    }
    /**
     * 353 and 354 are the add-account button and the close cross on the full-screen add-account
     * view. 318 and 351 are other add-account clicks, kept under their own names.
     */
    public static final void logEvent353() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اد اکانت در حالت تمام صفحه");

        ma.a_2.a(rb.a_2.a).a("event353", bundle);
    }
    public static final void logEvent115() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب جایزه در صفحه خرید سکه");

        ma.a_2.a(rb.a_2.a).a("event115", bundle);
    }
    public static final void logEvent202() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه تغییرات اخیر در صفحه تنظیمات");

        ma.a_2.a(rb.a_2.a).a("event202", bundle);
    }
    public static final void logEvent274() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور شما نمیتوانید به خودتان سکه انتقال دهید در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event274", bundle);
    }
    public static final void logEvent354() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ضربدر در صفحه اد اکانت تمام صفحه");

        ma.a_2.a(rb.a_2.a).a("event354", bundle);
    }
    public static final void logEvent137() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدد کلیک روی دکمه ورود به حساب در ارور ورود به حساب گوگل");

        ma.a_2.a(rb.a_2.a).a("event137", bundle);
    }
    public static final void logEvent95() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه گزارش در دیالوگ more");

        ma.a_2.a(rb.a_2.a).a("event95", bundle);
    }
    public static final void logEvent275() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور شماره ای که میخواهید سکه به آ« انتقال دهید یافت نشد در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event275", bundle);
    }
    /**
     * 355 is the edit-number button on the profile page. A completed change is logged separately
     * as 313, and a completed add-number as 314.
     */
    public static final void logEvent355() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ادیت نامبر در صفحه پروفایل ");

        ma.a_2.a(rb.a_2.a).a("event355", bundle);
    }
    public static final void logEvent191() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کانال های در حال انجام در صفحه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event191", bundle);
    }
    public static final void logEvent33() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تلاش مجدد در ارور وصل نبودن اینترنت");

        ma.a_2.a(rb.a_2.a).a("event33", bundle);
    }
    public static final void logEvent276() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور شماره ای که میخواهید به آن سکه انتقال دهید مسدود است در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event276", bundle);
    }
    /**
     * Intro page swipes follow page order: event3 is page one, event4 page two, event5 page three.
     */
    public static final void logEvent3() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ورق زدن صفحه اول اینترو");

        ma.a_2.a(rb.a_2.a).a("event3", bundle);
    }
    public static final void logEvent151() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه واردکردن کد دعوت در تب جایزه");

        ma.a_2.a(rb.a_2.a).a("event151", bundle);
    }
    public static final void logEvent20() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه تلاش مجدد در صفحه ارور پاسخی دریافت نشد");

        ma.a_2.a(rb.a_2.a).a("event20", bundle);
    }
    public static final void logEvent277() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدادکلیک روی دکمه تغییر شماره در صفحه عضویت بات");

        ma.a_2.a(rb.a_2.a).a("event277", bundle);
    }
    /**
     * Gift-code page: 155 is a wrong code, 156 an already-used code and 157 the submit button
     * while enabled. The caller decides which applies.
     */
    public static final void logEvent156() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور کد قبلا مصرف شده در صفحه کد هدیه");

        ma.a_2.a(rb.a_2.a).a("event156", bundle);
    }
    public static final void logEvent97() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه نصب در باتم شیت خطای نبود مرورگر");

        ma.a_2.a(rb.a_2.a).a("event97", bundle);
    }
    public static final void logEvent52() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تلاش مجدد در خطا در پرداخت ");

        ma.a_2.a(rb.a_2.a).a("event52", bundle);
    }
    /**
     * event286 is also sent by logEvent286Second with a different description, so the two share
     * one name downstream.
     */
    public static final void logEvent286() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد سوییچ از چیپس گلوبال به سایر چیپس ها");

        ma.a_2.a(rb.a_2.a).a("event286", bundle);
    }
    public static final void logEvent155() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارورکد وارد شده اشتباه است در صفحه کد هدیه");

        ma.a_2.a(rb.a_2.a).a("event155", bundle);
    }
    public static final void logEvent135() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه دانلود از مارکت در باتم شیت خطای ExampleApp غیر رسمی");

        ma.a_2.a(rb.a_2.a).a("event135", bundle);
    }
    public static final void logEvent35() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تلاش مجدد در صفحه ارور سرور ");

        ma.a_2.a(rb.a_2.a).a("event35", bundle);
    }
    // Logged under the same event name as logEvent286.
    public static final void logEvent286Second() {
        // Only this description tells these events apart from logEvent286's, so any breakdown of
        // the two has to filter on the description parameter.
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چک باکس تغییر سرعت برای همه اکانت ها ");

        ma.a_2.a(rb.a_2.a).a("event286", bundle);
    }
    public static final void logEvent145() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور محدودیت انتقال(در یک دقیقه فقط یکبار امکان انتقال سکه وجود دارد)");

        ma.a_2.a(rb.a_2.a).a("event145", bundle);
    }
    public static final void logEvent133() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه نصب مارکت در باتم شیت نصب مارکت");

        ma.a_2.a(rb.a_2.a).a("event133", bundle);
    }
    public static final void logEvent198() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه صرفه جویی در مصرف اینترنت در صفحه تنظیمات");

        ma.a_2.a(rb.a_2.a).a("event198", bundle);
    }
    /**
     * A single name covers the final pay click whichever payment option is chosen; the options
     * appear only in the description text.
     */
    public static final void logEvent300() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه pay  نهایی در باتم شیت پرداخت سفارش ممبر (چ پی پل چ زرین پال چ گوگل)");

        ma.a_2.a(rb.a_2.a).a("event300", bundle);
    }
    /**
     * Sent under a "techEvent" name rather than an "eventN" one, with caller values built into the
     * description. Java string concatenation writes a null newNumber as the text "null" rather
     * than failing. telegramId is written in decimal.
     */
    public static final void logNullUserLogin(String newNumber, long telegramId) {
        Bundle bundle = new Bundle();
        // newNumber "123" and telegramId 45 give "user is null. login entered number: 123 telegram
        // id: 45".
        bundle.putString("description", "user is null. login entered number: " + newNumber + " telegram id: " + telegramId);

        ma.a_2.a(rb.a_2.a).a("techEvent10", bundle);
    }
    public static final void logEvent160() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کد دعوت برای کپی شن");

        ma.a_2.a(rb.a_2.a).a("event160", bundle);
    }
    public static final void logEvent93() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی مشاهده کانال در دیالوگ more");

        ma.a_2.a(rb.a_2.a).a("event93", bundle);
    }
    public static final void logEvent301() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد بالا اومدن باتم شیت پرداخت در حالتی که سفارش ویوی تک پستی میده");

        ma.a_2.a(rb.a_2.a).a("event301", bundle);
    }
    /**
     * Membership-time buttons run event104 to event110 for 0 to 60 seconds. Each step adds one to
     * the event number and 10 seconds to the time, so event107 is 30 seconds.
     */
    public static final void logEvent104() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 0 ثانیه");

        ma.a_2.a(rb.a_2.a).a("event104", bundle);
    }
    public static final void logEvent150() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه دعوت از دوستان در تب جایزه");

        ma.a_2.a(rb.a_2.a).a("event150", bundle);
    }
    public static final void logEvent209() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ارسال لاگ");

        ma.a_2.a(rb.a_2.a).a("event209", bundle);
    }
    public static final void logEvent302() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد بالا اومدن باتم شیت پرداخت در حالتی که سفارش ویوی چند پستی میده");

        ma.a_2.a(rb.a_2.a).a("event302", bundle);
    }
    public static final void logEvent105() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 10ثانیه");

        ma.a_2.a(rb.a_2.a).a("event105", bundle);
    }
    public static final void logEvent19() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت و شروع در صفحه عضویت در بات");

        ma.a_2.a(rb.a_2.a).a("event19", bundle);
    }
    public static final void logEvent94() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه اشتراک گذاری در دیالوگ more");

        ma.a_2.a(rb.a_2.a).a("event94", bundle);
    }
    public static final void logEvent305() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه delete اکانت های بن شده ");

        ma.a_2.a(rb.a_2.a).a("event305", bundle);
    }
    public static final void logEvent106() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 20ثانیه");

        ma.a_2.a(rb.a_2.a).a("event106", bundle);
    }
    public static final void logEvent149() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب عضویت در صفحه جایزه");

        ma.a_2.a(rb.a_2.a).a("event149", bundle);
    }
    /**
     * Speed bottom sheet: 99 slow, 100 medium, 101 fast, 102 custom, 103 cancel.
     */
    public static final void logEvent99() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه آهسته در باتم شیت تغییر سرعت");

        ma.a_2.a(rb.a_2.a).a("event99", bundle);
    }
    public static final void logEvent306() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد انتقال موفق در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event306", bundle);
    }
    public static final void logEvent107() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 30ثانیه");

        ma.a_2.a(rb.a_2.a).a("event107", bundle);
    }
    public static final void logEvent139() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب عضویت در صفحه انتقال سکه  ");

        ma.a_2.a(rb.a_2.a).a("event139", bundle);
    }
    public static final void logEvent116() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه خرید بسته های ویژه سکه");

        ma.a_2.a(rb.a_2.a).a("event116", bundle);
    }
    public static final void logEvent307() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سرچ در صفحه سفارشات");

        ma.a_2.a(rb.a_2.a).a("event307", bundle);
    }
    public static final void logEvent108() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 40ثانیه");

        ma.a_2.a(rb.a_2.a).a("event108", bundle);
    }
    public static final void logEvent75() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event75", bundle);
    }
    public static final void logEvent117() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسته های ویژه خرید");

        ma.a_2.a(rb.a_2.a).a("event117", bundle);
    }
    public static final void logEvent308() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی سفارشات در صفحه اولیه سفارش");

        ma.a_2.a(rb.a_2.a).a("event308", bundle);
    }
    public static final void logEvent109() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 50ثانیه");

        ma.a_2.a(rb.a_2.a).a("event109", bundle);
    }
    public static final void logEvent113() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب عضویت در صفحه خرید سکه");

        ma.a_2.a(rb.a_2.a).a("event113", bundle);
    }
    /**
     * The speed option on the automatic-membership page is logged per state: 85 while joining, 87
     * under the join limit, 90 at end of list, 92 with internet cut, 112 with the VPN off. The
     * matching stop clicks are 84, 86, 89, 91 and 111, so a new state needs both a speed and a
     * stop event.
     */
    public static final void logEvent85() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحال عضویت");

        ma.a_2.a(rb.a_2.a).a("event85", bundle);
    }
    public static final void logEvent309() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس تایپ در صفحه سفارشات");

        ma.a_2.a(rb.a_2.a).a("event309", bundle);
    }
    public static final void logEvent110() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زمان عضویت 60ثانیه");

        ma.a_2.a(rb.a_2.a).a("event110", bundle);
    }
    public static final void logEvent196() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه زبان در صفحه تنظیمات");

        ma.a_2.a(rb.a_2.a).a("event196", bundle);
    }
    public static final void logEvent87() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحالت محدودیت تلگرام");

        ma.a_2.a(rb.a_2.a).a("event87", bundle);
    }
    public static final void logEvent310() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "نعداد کلیک روی چیپس استاتوس در سفارشات");

        ma.a_2.a(rb.a_2.a).a("event310", bundle);
    }
    public static final void logEvent203() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه درباره ExampleApp در صفحه تنظیمات");

        ma.a_2.a(rb.a_2.a).a("event203", bundle);
    }
    public static final void logEvent167() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه بعدا در باتم شیت امتیاز به برنامه");

        ma.a_2.a(rb.a_2.a).a("event167", bundle);
    }
    public static final void logEvent112() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سرعت عضویت در حالتی که vpn قطع باشد");

        ma.a_2.a(rb.a_2.a).a("event112", bundle);
    }
    public static final void logEvent311() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه in process در سفارش درحال انجام");

        ma.a_2.a(rb.a_2.a).a("event311", bundle);
    }
    public static final void logEvent76() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت اتوماتیک در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event76", bundle);
    }
    public static final void logEvent88() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه بیشتر بدانید در محدودیت عضویت تلگرام");

        ma.a_2.a(rb.a_2.a).a("event88", bundle);
    }
    public static final void logEvent90() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحالت پایان لیست");

        ma.a_2.a(rb.a_2.a).a("event90", bundle);
    }
    public static final void logEvent312() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ویو در سفارش های استاپ شده");

        ma.a_2.a(rb.a_2.a).a("event312", bundle);
    }
    public static final void logEvent80() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت اتوماتیک در صفحه عضویت بخش پایان لیست");

        ma.a_2.a(rb.a_2.a).a("event80", bundle);
    }
    public static final void logEvent68() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه آموزش در باتم شیت کانال خصوصی");

        ma.a_2.a(rb.a_2.a).a("event68", bundle);
    }
    public static final void logEvent92() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سرعت عضویت در صفحه عضویت اتوماتیک درحالت قطعی اینترنت");

        ma.a_2.a(rb.a_2.a).a("event92", bundle);
    }
    public static final void logEvent313() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه confirm در وریفیکیشن کد ادیت نامبر و تغیییر موفق شماره");

        ma.a_2.a(rb.a_2.a).a("event313", bundle);
    }
    public static final void logEvent79() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه عضویت اتوماتیک در صفحه عضویت بخش محدودیت عضویت تلگرام");

        ma.a_2.a(rb.a_2.a).a("event79", bundle);
    }
    /**
     * Login button on the intro pages follows page order: event6, event7 and event8 for pages one
     * to three. event2 is the same button on the splash before the intro.
     */
    public static final void logEvent6() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه اول اینترو ");

        ma.a_2.a(rb.a_2.a).a("event6", bundle);
    }
    public static final void logEvent82() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه شروع در باتم شیت عضویت اتوماتیک");

        ma.a_2.a(rb.a_2.a).a("event82", bundle);
    }
    public static final void logEvent314() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه confirm در وریفیکیشن کد اد نامبر و اضافه کردن موفق شماره");

        ma.a_2.a(rb.a_2.a).a("event314", bundle);
    }
    public static final void logEvent83() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه لغو در باتم شیت عضویت اتوماتیک ");

        ma.a_2.a(rb.a_2.a).a("event83", bundle);
    }
    public static final void logEvent7() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه دوم اینترو");

        ma.a_2.a(rb.a_2.a).a("event7", bundle);
    }
    public static final void logEvent84() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف در صفحه عضویت اتوماتیک درحال عضویت");

        ma.a_2.a(rb.a_2.a).a("event84", bundle);
    }
    public static final void logEvent315() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اکانت اینفورمیشن در صفحه پروفایل");

        ma.a_2.a(rb.a_2.a).a("event315", bundle);
    }
    public static final void logEvent163() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت کد دعوت");

        ma.a_2.a(rb.a_2.a).a("event163", bundle);
    }
    public static final void logEvent2() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه اسپلش قبل از صفحات اینترو");

        ma.a_2.a(rb.a_2.a).a("event2", bundle);
    }
    public static final void logEvent86() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف عضویت اتوماتیک در حالت محدودیت تلگرام");

        ma.a_2.a(rb.a_2.a).a("event86", bundle);
    }
    public static final void logEvent316() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "کلیک روی تاگل order notifications");

        ma.a_2.a(rb.a_2.a).a("event316", bundle);
    }
    public static final void logEvent169() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت دلیل ناراضیتی");

        ma.a_2.a(rb.a_2.a).a("event169", bundle);
    }
    public static final void logEvent8() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه log in در صفحه سوم اینترو");

        ma.a_2.a(rb.a_2.a).a("event8", bundle);
    }
    public static final void logEvent192() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کانال های متوقف شده در صفحه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event192", bundle);
    }
    public static final void logEvent317() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "کلیک روی تاگل compensatory coin notification");

        ma.a_2.a(rb.a_2.a).a("event317", bundle);
    }
    public static final void logEvent40() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در دیالوگ  در دیالوگ حذف هیستوری");

        ma.a_2.a(rb.a_2.a).a("event40", bundle);
    }
    public static final void logEvent100() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه متوسط در باتم شیت تغییر سرعت");

        ma.a_2.a(rb.a_2.a).a("event100", bundle);
    }
    public static final void logEvent111() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه توقف در حالتی که vpn قطع باشد");

        ma.a_2.a(rb.a_2.a).a("event111", bundle);
    }
    public static final void logEvent318() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اد اکانت");

        ma.a_2.a(rb.a_2.a).a("event318", bundle);
    }
    public static final void logEvent98() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت نبود مرورگر");

        ma.a_2.a(rb.a_2.a).a("event98", bundle);
    }
    public static final void logEvent44() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سفارش در بسته معمولی ");

        ma.a_2.a(rb.a_2.a).a("event44", bundle);
    }
    public static final void logEvent89() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف عضویت اتوماتیک در حالت پایان لیست");

        ma.a_2.a(rb.a_2.a).a("event89", bundle);
    }
    /**
     * Login flow pages are phone, code and password. Next buttons are 319, 320 and 321, and back
     * presses are 344, 345 and 346, in that page order. Input taps are 322 to 326. Timeouts are
     * 329, 334 and 341, and successes 331, 339 and 343.
     */
    public static final void logEvent319() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه next درصفحه لاگین شماره تلگرام");

        ma.a_2.a(rb.a_2.a).a("event319", bundle);
    }
    public static final void logEvent103() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف در باتم شیت تغییر سرعت");

        ma.a_2.a(rb.a_2.a).a("event103", bundle);
    }
    public static final void logEvent45() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسه معمولی برای سفارش دادن");

        ma.a_2.a(rb.a_2.a).a("event45", bundle);
    }
    public static final void logEvent91() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه توقف عضویت اتوماتیک در حالت قطعی اینترنت");

        ma.a_2.a(rb.a_2.a).a("event91", bundle);
    }
    public static final void logEvent320() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه next درصفحه لاگین کد تلگرام");

        ma.a_2.a(rb.a_2.a).a("event320", bundle);
    }
    public static final void logEvent187() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انصراف در دیالوگ خروج از حساب");

        ma.a_2.a(rb.a_2.a).a("event187", bundle);
    }
    public static final void logEvent42() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سفارش در بسته ویژه ");

        ma.a_2.a(rb.a_2.a).a("event42", bundle);
    }
    public static final void logEvent24() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه پشتیبانی در صفحه حساب شما مسدود شده");

        ma.a_2.a(rb.a_2.a).a("event24", bundle);
    }
    /**
     * First orders page chips: 239 all, 240 running, 241 stopped, 242 report. The second page uses
     * 227 to 230 in the same order.
     */
    public static final void logEvent239() {
        Bundle bundle = new Bundle();
        bundle.putString("description", " تعداد کلیک روی چیپس همه در صفحه اولیه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event239", bundle);
    }
    public static final void logEvent321() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه next درصفحه لاگین پسورد تلگرام");

        ma.a_2.a(rb.a_2.a).a("event321", bundle);
    }
    public static final void logEvent41() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه ضربدر در بخش توضیحات اول صفحه در فروشگاه ممبر");

        ma.a_2.a(rb.a_2.a).a("event41", bundle);
    }
    public static final void logEvent43() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسته ویژه برای سفارش دادن");

        ma.a_2.a(rb.a_2.a).a("event43", bundle);
    }
    public static final void logEvent183() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ارسال به پشتیبانی در صفحه خروج از حساب");

        ma.a_2.a(rb.a_2.a).a("event183", bundle);
    }
    public static final void logEvent227() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس همه در صفحه دوم سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event227", bundle);
    }
    public static final void logEvent322() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود وارد کردن شماره تلفن در صفحه لاگین شماره تلگرام");

        ma.a_2.a(rb.a_2.a).a("event322", bundle);
    }
    public static final void logEvent136() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انصراف در باتم شیت خطای ExampleApp غیر رسمی");

        ma.a_2.a(rb.a_2.a).a("event136", bundle);
    }
    public static final void logEvent154() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه مشاهده کانال ExampleApp در صفحه کد هدیه");

        ma.a_2.a(rb.a_2.a).a("event154", bundle);
    }
    public static final void logEvent177() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی راهنما و پشتیبانی در صفحه ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event177", bundle);
    }
    /**
     * Payments page chips: 236 all, 237 coin, 238 member.
     */
    public static final void logEvent236() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس همه در صفحه پرداخت ها");

        ma.a_2.a(rb.a_2.a).a("event236", bundle);
    }
    public static final void logEvent323() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود کد کشور در صفحه لاگین شماره تلگرام");

        ma.a_2.a(rb.a_2.a).a("event323", bundle);
    }
    public static final void logEvent134() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انصراف در باتم شیت نصب مارکت");

        ma.a_2.a(rb.a_2.a).a("event134", bundle);
    }
    public static final void logEvent78() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه more کانال در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event78", bundle);
    }
    public static final void logEvent53() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تماس با پشتیبانی در خطا در پرداخت");

        ma.a_2.a(rb.a_2.a).a("event53", bundle);
    }
    public static final void logEvent237() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس سکه در صفحه پرداخت ها");

        ma.a_2.a(rb.a_2.a).a("event237", bundle);
    }
    public static final void logEvent324() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود اسم کشور در صفحه لاگین شماره تلگرام");

        ma.a_2.a(rb.a_2.a).a("event324", bundle);
    }
    public static final void logEvent210() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انصراف از ارسال لاگ");

        ma.a_2.a(rb.a_2.a).a("event210", bundle);
    }
    public static final void logEvent212() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه اطلاعات حساب در تب ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event212", bundle);
    }
    public static final void logEvent66() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پشتیبانی در باتم شیت کانال متخلف");

        ma.a_2.a(rb.a_2.a).a("event66", bundle);
    }
    public static final void logEvent253() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تماس با پشتیبانی در پایین فروشگاه سکه");

        ma.a_2.a(rb.a_2.a).a("event253", bundle);
    }
    public static final void logEvent325() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود کد تایید در صفحه لاگین کد تلگرام");

        ma.a_2.a(rb.a_2.a).a("event325", bundle);
    }
    /**
     * Language option on the intro pages follows page order: event9, event10 and event11 for pages
     * one to three. event1 is the same option on the splash.
     */
    public static final void logEvent9() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه language در صفحه اول اینترو");

        ma.a_2.a(rb.a_2.a).a("event9", bundle);
    }
    public static final void logEvent214() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خروج از حساب در تب ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event214", bundle);
    }
    public static final void logEvent13() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه term of service در صفحه پراویسی");

        ma.a_2.a(rb.a_2.a).a("event13", bundle);
    }
    public static final void logEvent240() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس درحال اجرا در صفحه اولیه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event240", bundle);
    }
    public static final void logEvent326() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی اینپود پسورد در صفحه لاگین پسورد تلگرام");

        ma.a_2.a(rb.a_2.a).a("event326", bundle);
    }
    public static final void logEvent10() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدادکلیک روی گزینه language در صفحه دوم اینترو");

        ma.a_2.a(rb.a_2.a).a("event10", bundle);
    }
    public static final void logEvent213() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پرداخت ها در تب ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event213", bundle);
    }
    public static final void logEvent200() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه شرایط استفاده از خدمات در صفحه تنظیمات");

        ma.a_2.a(rb.a_2.a).a("event200", bundle);
    }
    public static final void logEvent228() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس درحال انجام در صفحه دوم سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event228", bundle);
    }
    public static final void logEvent327() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "رفتن از صفحه شماره لاگین تلگرام به وریفای بات به صورت مستقیم");

        ma.a_2.a(rb.a_2.a).a("event327", bundle);
    }
    public static final void logEvent1() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه language در صفحه اسپلش");

        ma.a_2.a(rb.a_2.a).a("event1", bundle);
    }
    public static final void logEvent176() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی سفارشات من در صفحه ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event176", bundle);
    }
    public static final void logEvent54() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی توکن خرید بسته جهت کپی شدن");

        ma.a_2.a(rb.a_2.a).a("event54", bundle);
    }
    public static final void logEvent231() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی آیکون info در سفارش متوقف شده");

        ma.a_2.a(rb.a_2.a).a("event231", bundle);
    }
    public static final void logEvent329() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور تایم اوت ریکوست ارسال شماره تلفن لاگین تلگرام ");

        ma.a_2.a(rb.a_2.a).a("event329", bundle);
    }
    public static final void logEvent11() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه language در صفحه سوم اینترو");

        ma.a_2.a(rb.a_2.a).a("event11", bundle);
    }
    public static final void logEvent77() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه بعدی در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event77", bundle);
    }
    public static final void logEvent143() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه انتقال درحالت ارور");

        ma.a_2.a(rb.a_2.a).a("event143", bundle);
    }
    public static final void logEvent254() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی عضویت در کانال ExampleApp در بخش جایزه");

        ma.a_2.a(rb.a_2.a).a("event254", bundle);
    }
    /**
     * Sent as event330, though the method name carries no number. A null message becomes the text
     * "null" through concatenation, so a message "x" gives "telegram send phone number request
     * error. message: x".
     */
    public static final void logPhoneNumberRequestError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "telegram send phone number request error. message: " + message);

        ma.a_2.a(rb.a_2.a).a("event330", bundle);
    }
    public static final void logEvent132() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پرداخت در باتم شیت پرداخت سکه");

        ma.a_2.a(rb.a_2.a).a("event132", bundle);
    }
    public static final void logEvent165() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه نه اصلا در باتم شیت از ExampleApp راضی هستید؟");

        ma.a_2.a(rb.a_2.a).a("event165", bundle);
    }
    public static final void logEvent147() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب انتقال در صفحه جایزه");

        ma.a_2.a(rb.a_2.a).a("event147", bundle);
    }
    public static final void logEvent260() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ورود به فروشگاه بازاریاب در فروشگاه سکه");

        ma.a_2.a(rb.a_2.a).a("event260", bundle);
    }
    public static final void logEvent331() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارسال موفق شماره تلفن به تلگرام در صفحه لاگین شماره تلگرام و رفتن به صفحه کد تایید");

        ma.a_2.a(rb.a_2.a).a("event331", bundle);
    }
    public static final void logEvent190() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کپی کردن توکن در صفحه پرداخت ها");

        ma.a_2.a(rb.a_2.a).a("event190", bundle);
    }
    public static final void logEvent118() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه خرید بسته معمولی سکه");

        ma.a_2.a(rb.a_2.a).a("event118", bundle);
    }
    public static final void logEvent71() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه انتقال در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event71", bundle);
    }
    public static final void logEvent238() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس ممبر در صفحه پرداخت ها");

        ma.a_2.a(rb.a_2.a).a("event238", bundle);
    }
    public static final void logEvent334() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور تایم اوت ریکوست ارسال کد لاگین تلگرام ");

        ma.a_2.a(rb.a_2.a).a("event334", bundle);
    }
    public static final void logEvent102() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه دلخواه در باتم شیت تغییر سرعت");

        ma.a_2.a(rb.a_2.a).a("event102", bundle);
    }
    public static final void logEvent119() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کل بسته معمولی سکه");

        ma.a_2.a(rb.a_2.a).a("event119", bundle);
    }
    public static final void logEvent114() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب انتقال در صفحه خریدسکه");

        ma.a_2.a(rb.a_2.a).a("event114", bundle);
    }
    public static final void logEvent261() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ورود به فرشگاه معمولی در فروشگاه بازاریاب");

        ma.a_2.a(rb.a_2.a).a("event261", bundle);
    }
    /**
     * Errors while sending the login code are split by kind: 335 request error, 336 flood wait,
     * 337 sign-up required, 338 password required. 334 is the timeout for the same step.
     */
    public static final void logEvent335() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور ریکوست تلگرام در ارسال  کد لاگین تلگرام");

        ma.a_2.a(rb.a_2.a).a("event335", bundle);
    }
    public static final void logEvent39() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه حذف در دیالوگ حذف کانال از هیستوری");

        ma.a_2.a(rb.a_2.a).a("event39", bundle);
    }
    public static final void logEvent174() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ایکون ناتیفیکیشن در صفحه ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event174", bundle);
    }
    public static final void logEvent21() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه بروزرسانی در صفحه فورس اپدیت");

        ma.a_2.a(rb.a_2.a).a("event21", bundle);
    }
    public static final void logEvent257() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه باشه در باتم شیت سفارش موفق بازدید");

        ma.a_2.a(rb.a_2.a).a("event257", bundle);
    }
    public static final void logEvent336() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور فلاد ویت تلگرام در ارسال  کد لاگین تلگرام");

        ma.a_2.a(rb.a_2.a).a("event336", bundle);
    }
    public static final void logEvent207() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ضربدر ناتیفیکیشن در صفحه پیام ها در حالتیکه گزینه مشاهده وجود نداشته باشد");

        ma.a_2.a(rb.a_2.a).a("event207", bundle);
    }
    public static final void logEvent62() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تایید در باتم شیت خطا( چیزی دچار مشکل شده است)");

        ma.a_2.a(rb.a_2.a).a("event62", bundle);
    }
    public static final void logEvent205() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه مشاهده ناتیفیکیشن در صفحه پیام ها");

        ma.a_2.a(rb.a_2.a).a("event205", bundle);
    }
    public static final void logEvent258() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه پیگیری سفارش در باتم شیت سفارش موفق بازدید");

        ma.a_2.a(rb.a_2.a).a("event258", bundle);
    }
    public static final void logEvent337() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور ثبت نام تلگرام در ارسال  کد لاگین تلگرام");

        ma.a_2.a(rb.a_2.a).a("event337", bundle);
    }
    public static final void logEvent206() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی ضربدر ناتیفیکیشن در صفحه پیام ها در حالتیکه گزینه مشاهده وجود داشته باشد");

        ma.a_2.a(rb.a_2.a).a("event206", bundle);
    }
    public static final void logEvent69() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه باشه درباتم شیت کانال خصوصی");

        ma.a_2.a(rb.a_2.a).a("event69", bundle);
    }
    /**
     * Satisfaction sheet answers are 164 yes and 165 no. The rating sheet follows with 166 rate
     * and 167 later. The dissatisfaction-reason sheet has 168 submit and 169 cancel.
     */
    public static final void logEvent164() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه آره خیلی در باتم شیت از ExampleApp راضی هستید؟");

        ma.a_2.a(rb.a_2.a).a("event164", bundle);
    }
    public static final void logEvent226() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه سفارش ممبر درحالت صفحه خالی سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event226", bundle);
    }
    public static final void logEvent338() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور نیاز به پسورد تلگرام در ارسال  کد لاگین تلگرام");

        ma.a_2.a(rb.a_2.a).a("event338", bundle);
    }
    public static final void logEvent157() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ثبت در حالت فعال در صفحه کد هدیه");

        ma.a_2.a(rb.a_2.a).a("event157", bundle);
    }
    public static final void logEvent63() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه تایید در باتم شیت سفارش موفق ");

        ma.a_2.a(rb.a_2.a).a("event63", bundle);
    }
    public static final void logEvent131() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه زرین پال در حالتی که پرداخت پی انتخاب شده در باتم شیت پرداخت سکه");

        ma.a_2.a(rb.a_2.a).a("event131", bundle);
    }
    public static final void logEvent266() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه گزارش باگ در دیالوگ more در صفحه جوین");

        ma.a_2.a(rb.a_2.a).a("event266", bundle);
    }
    public static final void logEvent339() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارسال موفق کد به تلگرام در صفحه کد تلگرام و رفتن به وریفای بات");

        ma.a_2.a(rb.a_2.a).a("event339", bundle);
    }
    public static final void logEvent161() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ثبت در باتم شیت وارد کردن کد دعوت");

        ma.a_2.a(rb.a_2.a).a("event161", bundle);
    }
    public static final void logEvent67() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه باشه در باتم شیت کانال متخلف");

        ma.a_2.a(rb.a_2.a).a("event67", bundle);
    }
    /**
     * The only method that adds a second key besides description. "market" is read from
     * PaymentGateway when this method runs, so it carries whatever gateway is current at that
     * moment. Bundle keys have no order, so the put order does not matter.
     */
    public static final void logPurchaseConfirmed() {
        Bundle bundle = new Bundle();
        bundle.putString("market", PaymentGateway.INSTANCE.getPaymentGateway());
        bundle.putString("description", "purchase confirmed");

        ma.a_2.a(rb.a_2.a).a("techEvent4", bundle);
    }
    public static final void logEvent242() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس گزارش در صفحه اولیه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event242", bundle);
    }
    public static final void logEvent340() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور قطعی اینترنت در صفحه پسورد لاگین تلگرام");

        ma.a_2.a(rb.a_2.a).a("event340", bundle);
    }
    public static final void logEvent168() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه ثبت در باتم شیت دلیل ناراضیتی");

        ma.a_2.a(rb.a_2.a).a("event168", bundle);
    }
    public static final void logEvent195() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه ثبت سفارش در حالتیکه هیچ سفارشی ثبت نشده باشد");

        ma.a_2.a(rb.a_2.a).a("event195", bundle);
    }
    public static final void logEvent4() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ورق زدن صفحه دوم اینترو");

        ma.a_2.a(rb.a_2.a).a("event4", bundle);
    }
    public static final void logEvent230() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس گزارش در صفحه دوم سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event230", bundle);
    }
    public static final void logEvent341() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارور تایم اوت ریکوست ارسال پسورد لاگین تلگرام ");

        ma.a_2.a(rb.a_2.a).a("event341", bundle);
    }
    public static final void logEvent23() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه خروج در صفحه حساب شما مسدود شده ");

        ma.a_2.a(rb.a_2.a).a("event23", bundle);
    }
    public static final void logEvent193() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی کانال های دیگر در صفحه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event193", bundle);
    }
    public static final void logEvent60() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد سفارش های موفق در سفارش ممبر");

        ma.a_2.a(rb.a_2.a).a("event60", bundle);
    }
    public static final void logEvent264() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه تنظیمات در صفحه ExampleApp من");

        ma.a_2.a(rb.a_2.a).a("event264", bundle);
    }
    /**
     * Sent as event342 with the same pattern as the phone-number error: the message is appended
     * after "message: ", and a null message becomes "null".
     */
    public static final void logPasswordRequestError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "telegram send password request error. message: " + message);

        ma.a_2.a(rb.a_2.a).a("event342", bundle);
    }
    public static final void logEvent185() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خروج از حساب در صفحه خروج از حساب");

        ma.a_2.a(rb.a_2.a).a("event185", bundle);
    }
    /**
     * 130 and 131 are the two directions of switching between the two payment options in the coin
     * payment sheet. Each counts a switch away from the one already selected.
     */
    public static final void logEvent130() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه پزداخت پی در حالتی که زرین پال انتخاب شده در باتم شیت پرداخت سکه");

        ma.a_2.a(rb.a_2.a).a("event130", bundle);
    }
    public static final void logEvent294() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب دلیت اکانت در صفحه لاگ  اوت");

        ma.a_2.a(rb.a_2.a).a("event294", bundle);
    }
    public static final void logEvent234() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه اشتراک گذاری در دعوت از دوستان");

        ma.a_2.a(rb.a_2.a).a("event234", bundle);
    }
    public static final void logEvent343() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "ارسال موفق پسورد به تلگرام در صفحه پسورد تلگرام و رفتن به وریفای بات");

        ma.a_2.a(rb.a_2.a).a("event343", bundle);
    }
    public static final void logEvent186() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خروج در دیالوگ خروج از حساب");

        ma.a_2.a(rb.a_2.a).a("event186", bundle);
    }
    public static final void logEvent12() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه privacy policy در صفحه پراویسی");

        ma.a_2.a(rb.a_2.a).a("event12", bundle);
    }
    public static final void logEvent295() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعدادکلیک روی دکمه دلیت اکانت در باتم شیت نهایی دلیت اکانت");

        ma.a_2.a(rb.a_2.a).a("event295", bundle);
    }
    public static final void logEvent241() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس متوقف در صفحه اولیه سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event241", bundle);
    }
    public static final void logEvent344() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "بک زدن در صفحه لاگین شماره تلگرام");

        ma.a_2.a(rb.a_2.a).a("event344", bundle);
    }
    public static final void logEvent204() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی زبان فارسی در حالتیکه پیشفرض روی انگلیسی باشد");

        ma.a_2.a(rb.a_2.a).a("event204", bundle);
    }
    public static final void logEvent201() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه حریم خصوصی در صفحه تنظیمات");

        ma.a_2.a(rb.a_2.a).a("event201", bundle);
    }
    public static final void logEvent5() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ورق زدن صفحه سوم اینترو");

        ma.a_2.a(rb.a_2.a).a("event5", bundle);
    }
    public static final void logEvent229() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی چیپس متوقف در صفحه دوم سفارشات من");

        ma.a_2.a(rb.a_2.a).a("event229", bundle);
    }
    public static final void logEvent345() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "بک زدن در صفحه لاگین کد تلگرام");

        ma.a_2.a(rb.a_2.a).a("event345", bundle);
    }
    public static final void logEvent101() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سریع در باتم شیت تغییر سرعت");

        ma.a_2.a(rb.a_2.a).a("event101", bundle);
    }
    public static final void logEvent70() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه خرید در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event70", bundle);
    }
    /**
     * Counts any invite-code error under one name; the description does not record which error
     * occurred. The submit click on the same sheet is 161.
     */
    public static final void logEvent162() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد به ارور خوردن کد دعوت");

        ma.a_2.a(rb.a_2.a).a("event162", bundle);
    }
    public static final void logEvent346() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "بک زدن در صفحه لاگین پسورد تلگرام");

        ma.a_2.a(rb.a_2.a).a("event346", bundle);
    }
    public static final void logEvent65() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه پیگیری سفارش در باتم شیت سفارش موفق");

        ma.a_2.a(rb.a_2.a).a("event65", bundle);
    }
    public static final void logEvent148() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب خرید در صفحه جایزه");

        ma.a_2.a(rb.a_2.a).a("event148", bundle);
    }
    public static final void logEvent270() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور سکه کافی برای انتقال ندارید در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event270", bundle);
    }
    public static final void logEvent350() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اتوجوین در صفحه لیست اکانت ها(ورژن جدید)");

        ma.a_2.a(rb.a_2.a).a("event350", bundle);
    }
    public static final void logEvent72() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه جایزه در صفحه عضویت");

        ma.a_2.a(rb.a_2.a).a("event72", bundle);
    }
    public static final void logEvent138() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب خرید در صفحه انتقال سکه  ");

        ma.a_2.a(rb.a_2.a).a("event138", bundle);
    }
    public static final void logEvent271() {
        // The 2000 figure lives only in this text. Nothing in this class reads or enforces it, so
        // a change to the real limit leaves this text as it is unless it is edited too.
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور در یک روز حداکثر میتوانید 2000 سکه انتقال دهید در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event271", bundle);
    }
    public static final void logEvent351() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه اد اکانت در حالتی که اکانت وجود دارد");

        ma.a_2.a(rb.a_2.a).a("event351", bundle);
    }
    public static final void logEvent140() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی تب جایزه در صفحه انتقال سکه  ");

        ma.a_2.a(rb.a_2.a).a("event140", bundle);
    }
    public static final void logEvent184() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه سوالات متداول در صفحه خروج از حساب");

        ma.a_2.a(rb.a_2.a).a("event184", bundle);
    }
    public static final void logEvent272() {
        // The 10 and 500 bounds are only text in the description; the range check itself happens
        // before this method is called, not here.
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد ارور سکه باید بین 10 و 500 باشد در صفحه انتقال");

        ma.a_2.a(rb.a_2.a).a("event272", bundle);
    }
    public static final void logEvent352() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه stop در ورژن جدید");

        ma.a_2.a(rb.a_2.a).a("event352", bundle);
    }
    public static final void logEvent152() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی گزینه کد هدیه در تب جایزه");

        ma.a_2.a(rb.a_2.a).a("event152", bundle);
    }
    public static final void logEvent166() {
        Bundle bundle = new Bundle();
        bundle.putString("description", "تعداد کلیک روی دکمه امتیاز دادن در باتم شیت امتیاز به برنامه");

        ma.a_2.a(rb.a_2.a).a("event166", bundle);
    }
}
