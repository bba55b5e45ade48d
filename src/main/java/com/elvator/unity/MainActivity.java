/*
 * Adapts the game activity's window to display cutouts by padding its decor view, and chooses the
 * graphics-API flag passed to Unity. onCreate first loads a saved top padding, then on API 28 and
 * above keeps content out of the cutout and, once layout has run, records the cutout rectangles
 * and pads the view; below API 28 the same happens in a NotchScreenManager callback. Every padding
 * step goes through adjustScreenRatio and applyNotchPadding, where a saved top padding of zero or
 * more replaces the computed one. The notchRects list and screenTopPadding field are shared by
 * these paths and by the public getters and setters.
 */
package com.elvator.unity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.smarx.notchlib.impl.HuaweiNotchScreen;
import com.smarx.notchlib.utils.RomUtils;
import com.elvator.gamecenter.unity.GameCenterActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends GameCenterActivity {
    private static final String TAG = "Unity";

    private NotchScreenManager notchScreenManager;
    private List<Rect> notchRects = new ArrayList<Rect>();
    /**
     * Top padding loaded from storage in onCreate; -1 means none saved, so the computed top
     * padding is used.
     */
    private int screenTopPadding = -1;
    /**
     * Cached emulator result: -1 not yet checked, 1 emulator, 0 not.
     */
    private int isEmulator = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        //读取上次保存的手动刘海适配
        screenTopPadding = readScreenTopPadding();
        //应用刘海适配，在view的layout执行完成之后再给View添加Padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Both handlers run after screenTopPadding is loaded, because their padding calls
            // consult it.
            handleNotchForAndroidP(window, decorView);
        } else {
            handleNotchForOlderVersions(window, decorView);
        }
    }

    void ShowScreenSize() {
        int screenWidth = getScreenWidth(); //屏幕宽度
        int screenHeigth = getScreenHeight();    //屏幕高度
    }

    /**
     * True only for Xiaomi, Oppo or OnePlus ROMs on API 35 or higher; those devices get their top
     * padding from the cutout rectangles instead of the view's existing padding.
     */
    boolean ShouldManuallySetPadding() {
        boolean isXiaomi = RomUtils.isXiaomi();
        boolean isOppo = RomUtils.isOppo();
        boolean isOneplus = RomUtils.isOnePlus();
        boolean is15Android = Build.VERSION.SDK_INT >= 35;
        boolean sets = (isXiaomi || isOppo || isOneplus) && is15Android;
        return sets;
    }

    /**
     * Uses the lowest bottom edge among the cutout rectangles as the top padding, with zero sides;
     * for cutout bottoms 80 and 120 the top padding is 120. Returns without change when insets,
     * cutout or rectangles are missing.
     */
    void ManuallySetPaddingTopByNotch(View decorView) {
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets == null) {
            return;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();

        if (displayCutout == null) {
            return;
        }

        int notchCount = displayCutout.getBoundingRects().size();
        if (notchCount == 0) {
            return;
        }
        int paddingTop = 0;
        for (Rect notchRect : displayCutout.getBoundingRects()) {
            if (notchRect.bottom > paddingTop) {
                paddingTop = notchRect.bottom;
            }
        }
        adjustScreenRatio(decorView, 0, paddingTop, 0, 0);
    }

    private void handleNotchForAndroidP(Window window, View decorView) {
        // 内容不显示在刘海区域（适用于 Android 9.0 及以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
            // Posted so it runs after the decor view has been laid out, when root insets and the
            // view's width and height are available.
            decorView.post(new Runnable() {
                @Override
                public void run() {

                    ShowScreenSize();
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {

                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();

                        if (displayCutout != null) {
                            // The list is replaced only when a cutout is reported; without one the
                            // earlier rectangles stay.
                            notchRects.clear();
                            //获取刘海区域的Rect
                            for (Rect rect : displayCutout.getBoundingRects()) {
                                notchRects.add(rect);
                            }
                        }
                        if (ShouldManuallySetPadding()) {
                            ManuallySetPaddingTopByNotch(decorView);
                        } else {
                            // Keeps the current left, top and right padding and clears the bottom
                            // before the aspect check.
                            adjustScreenRatio(decorView, decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), 0);
                        }

                    } else {
                        // No insets yet, so all padding starts from zero, though a saved top still
                        // wins.
                        adjustScreenRatio(decorView, 0, 0, 0, 0);
                    }
                }

            });
            return;
        }


    }

    private void handleNotchForOlderVersions(Window window, View decorView) {
        // 使用 NotchScreenManager 检测刘海屏区域
        notchScreenManager = NotchScreenManager.getInstance();
        notchScreenManager.getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                ShowScreenSize();
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        notchRects.add(rect);
                    }
                    // On Huawei devices the vendor call keeps content out of the notch, so the
                    // current padding is kept; otherwise the first reported notch rectangle sets
                    // the top padding.
                    boolean detected = handleNotchForOlderDevices(window);
                    if (!detected) {
                        //如果呢没有找到可适配机型，则手动取刘海区域修正
                        Rect notchScreen = notchRects.get(0);
                        applyNotchAreaPadding(decorView, notchScreen);
                    } else {
                        adjustScreenRatio(decorView, decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), 0);
                    }


                } else {

                    adjustScreenRatio(decorView, decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), 0);
                }

            }
        });
    }

    private void applyNotchPadding(View decorView, int left, int top, int right, int bottom) {
        // A saved value of zero or more overrides the top passed in, on every padding path.
        int topPading = screenTopPadding >= 0 ? screenTopPadding : top;
        decorView.setPadding(left, topPading, right, bottom);
    }

    /**
     * Applies the padding, then, if the remaining area is too wide for its height, adds equal side
     * padding to fit a 16:9 portrait region. A 1080x2000 view with top 100 leaves 1080 by 1900;
     * 1900/1080 is about 1.759, below the threshold, so the new width is 1068 and both left and
     * right become 6.
     */
    private void adjustScreenRatio(View decorView, int left, int top, int right, int bottom) {
        applyNotchPadding(decorView, left, top, right, bottom);
        int width = decorView.getWidth() - left - right;
        // Uses the same top that applyNotchPadding chose, so the height matches the padding
        // actually set.
        float height = decorView.getHeight() - (screenTopPadding >= 0 ? screenTopPadding : top) - bottom;
        // 高宽比不足时，左右加Padding，使内容按16:9居中显示
        if (height / width < 1.7677778f) {
            int newWidth = (int) (height / 1.7777778f);
            int newLeft = left + (width - newWidth) / 2;
            // The right padding is whatever remains after the new left and width, so it absorbs
            // the rounding remainder.
            applyNotchPadding(decorView, newLeft, top, decorView.getWidth() - (newWidth + newLeft), bottom);
        }
    }

    private void applyNotchAreaPadding(View decorView, Rect notchScreen) {
        // 设置 Padding，避免内容与刘海屏区域重合
        int left = decorView.getPaddingLeft();
        int right = decorView.getPaddingRight();
        adjustScreenRatio(decorView, left, notchScreen.bottom, right, 0);
    }

    // 针对 Android P 以下的旧设备，使用 HuaweiNotchScreen 进行适配
    private boolean handleNotchForOlderDevices(Window window) {
        // 判断是否为华为设备
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Any exception from the vendor call reports false, so the caller falls back to manual
        // padding.
        if (manufacturer.contains("huawei")) {
            try {
                // 启用刘海屏适配
                HuaweiNotchScreen.setNotDisplayInNotch(this);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }


    /**
     * Serialises the recorded cutout rectangles as the count followed by left, top, right and
     * bottom per rectangle; one rectangle at 400,0,680,90 gives "1,400,0,680,90", and none gives
     * "0".
     */
    public String getNotchInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(notchRects.size());
        for (Rect rect : notchRects) {
            builder.append("," + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);
        }
        return builder.toString();
    }

    /**
     * Reads the other sides on the calling thread and sets them on the UI thread; screenTopPadding
     * is not changed, so a later padding call can replace this top unless saveScreenTopPadding
     * stores it.
     */
    public void setScreenPaddingTop(int paddingTop) {
        View decorView = getWindow().getDecorView();
        int left = decorView.getPaddingLeft();
        int right = decorView.getPaddingRight();
        int bottom = decorView.getPaddingBottom();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                decorView.setPadding(left, paddingTop, right, bottom);
            }
        });

    }

    /**
     * Stores the decor view's current top padding as text in the app's external files directory,
     * where readScreenTopPadding finds it on the next onCreate; failures are ignored.
     */
    public  void saveScreenTopPadding() {
        try {
            writeFile(getUnityPersistentDataPath() + "/screen_padding.txt", String.valueOf(getCurrentScreenTopPadding()));
        } catch (Exception e) {
        }

    }


    /**
     * Returns -1 when the file is missing, unreadable or not an integer, and caps larger values at
     * 200, so a stored "350" yields 200; negative stored values come back as they are and leave
     * the computed top in use.
     */
    public int readScreenTopPadding() {
        int pading = -1;
        try {
            String paddingStr = readFile(getUnityPersistentDataPath() + "/screen_padding.txt");
            if (paddingStr == null) {
                return pading;
            }
            pading = Integer.parseInt(paddingStr);
            int max = 200;
            if (pading > max) {
                String.format("Screen top padding is too big %d (max %d) , set to %d", pading, max, max);
                pading = max;
            }
            String.format("Screen top padding is %d (max %d)", pading, max);

        } catch (Exception e) {
        }

        return pading;
    }

    public int getCurrentScreenTopPadding() {
        return getWindow().getDecorView().getPaddingTop();
    }

    public int getScreenWidth() {
        int screenWidth = getWindow().getDecorView().getWidth();
        return screenWidth;
    }

    public int getScreenHeight() {
        int screenHeigth = getWindow().getDecorView().getHeight();
        return screenHeigth;
    }

    private void  writeFile(String filePath, String content) {
        try {
            File file = new File(filePath);
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(content);
            fileWriter.close();
        } catch (IOException e) {
        }

    }

    /**
     * Joins all lines without separators, so a multi-line file becomes one string; returns null
     * when the file is absent or reading fails.
     */
    private String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            return null;
        }

    }

    private String getUnityPersistentDataPath() {
        // 获取Unity的应用持久数据存储路径
        File file = getExternalFilesDir(null);
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Consulted only after the emulator test in updateUnityCommandLineArguments; API 29 and up
     * gets no forced GLES flag.
     */
    private boolean preferVulkan() {
        // 检查SDK版本是否大于等于29（Android 10.0）
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /**
     * Runs the property and Build checks once and reuses the cached answer afterward.
     */
    public boolean IsEmulator()
    {
        if(isEmulator == -1)
        {
            isEmulator = isEmulator() ? 1 : 0;
        }
        return isEmulator == 1;
    }

    /**
     * Any single match is enough: an x86 ABI, an aosp flavour or ubuntu build host, or one of the
     * listed strings in the manufacturer, model, product or hardware.
     */
    private boolean isEmulator()
    {
        // 读取系统属性和构建标识
        String abi = getSystemProperty("ro.product.cpu.abi", "");
        String abiList = getSystemProperty("ro.product.cpu.abilist", "");
        String buildFlavor = getSystemProperty("ro.build.flavor", "");
        String buildHost = getSystemProperty("ro.build.host", "");

        // 方法1：检查系统属性
        if (abi.contains("x86") || abiList.startsWith("x86")) return true;

        // 方法2：检查构建标识
        if (buildFlavor.contains("aosp") || buildHost.equals("ubuntu")) return true;

        // 方法3：检查硬件特征
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        if (manufacturer.contains("genymotion")) return true;
        if (manufacturer.contains("bluestacks")) return true;
        if (manufacturer.contains("nox")) return true;
        if (manufacturer.contains("memu")) return true;

        if (model.contains("android sdk built for")) return true;
        if (model.contains("emulator")) return true;
        if (product.contains("emulator")) return true;
        if (product.contains("simulator")) return true;
        if (product.contains("sdk")) return true;
        if (hardware.contains("goldfish")) return true;
        if (hardware.contains("ranchu")) return true;

        return false;
    }

    /**
     * Runs the getprop shell command and returns its first output line trimmed; no output or any
     * exception gives the default. The finally block stops the process and closes the reader on
     * both paths.
     */
    private String getSystemProperty(String propName, String defaultValue)
    {
        try
        {
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try
            {
                String line = reader.readLine();
                return line != null ? line.trim() : defaultValue;
            }
            finally
            {
                process.destroy();
                reader.close();
            }
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    /**
     * Joins with one space and drops empty or null parts; for "a" and "b" it returns "a b".
     */
    private String appendCommandLineArgument(String commandLine, String argument)
    {
        if (argument == null || argument.isEmpty())
        {
            return commandLine;
        }
        if (commandLine == null || commandLine.isEmpty())
        {
            return argument;
        }
        return commandLine + " " + argument;
    }

    /**
     * Emulators and devices below API 29 get "-force-gles31" appended; other devices keep the
     * command line unchanged. It calls the uncached isEmulator, so the getprop checks run again
     * here.
     */
    @Override
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        String argument = null;
        if (isEmulator())
        {
            argument = "-force-gles31";
        }
        else if (preferVulkan())
        {
            argument = null;
        }
        else
        {
            argument = "-force-gles31";
        }
        return argument != null ? appendCommandLineArgument(cmdLine, argument) : cmdLine;
    }

    public void Log(String tag, String message) {
    }
}
