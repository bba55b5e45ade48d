/*
 * Handles picking a single item from the camera, the gallery or the system photo picker, and turns
 * the chosen file into a LocalMediaBean that is delivered through PicOnResultCallbackListener.
 * openCamera and openPhoto either hand the work to ApplyPermissionActivity or request permissions
 * and launch an intent through PermissionFragment or the host activity. Results from intents
 * launched here come back through onActivityResult or the photo picker callback. Picked files
 * whose MIME type splits as type/subtype are copied into the cache directory. disposeImg fills the
 * bean, enforces size limits, can chain cropping and compression, and then calls onResult.
 * Per-flow state lives in fields between launch and result, and a pictureBuild factory must run
 * before any flow reads the shared config.
 */
package com.star.sdk.picselection.pic

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnActivityResult
import com.star.sdk.picselection.listener.PicOnRequestPermissionsResult
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.permission.ApplyPermissionActivity
import com.star.sdk.picselection.permission.CheckRequestPermissionsListener
import com.star.sdk.picselection.permission.PermissionFragment
import com.star.sdk.picselection.pic.crop.CropImage
import com.star.sdk.picselection.pic.crop.CropImageView
import com.star.sdk.picselection.tools.PictureUtils
import com.star.sdk.picselection.tools.ThreadPoolManager
import com.star.sdk.picselection.tools.WCommonUtil
import com.star.sdk.picselection.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.R

import java.io.File
import java.io.IOException

/**
 * One instance serves one flow at a time: each open call overwrites listener and mediaBean, and
 * later results read whatever the fields hold at that moment.
 */
class PictureSelection : BasePictureSelect {
    /**
     * True only after the plain Activity constructor, so openCamera and openPhoto(activity,
     * listener) hand the work to ApplyPermissionActivity instead of the local permission path.
     */
    var isActivityOpen: Boolean = false
    /**
     * No PermissionFragment is created here, so intents launched directly by this class use
     * activity.startActivityForResult, and their results reach this class only through the public
     * onActivityResult.
     */
    constructor(activity: Activity) {
        context = activity
        isActivityOpen = true
        this.activity = activity
    }
    /**
     * Kotlin picks the most specific overload, so an AppCompatActivity lands here rather than in
     * the Activity constructor and gets a PermissionFragment instead of the
     * ApplyPermissionActivity route.
     */
    constructor(activity: AppCompatActivity) {
        context = activity
        this.activity = activity
        permissionFragment = PermissionFragment.init(activity)
    }
    /**
     * context and activity are read from the fragment at construction and are null if it is not
     * attached yet.
     */
    constructor(fragment: Fragment) {
        context = fragment.context
        activity = fragment.activity
        permissionFragment = PermissionFragment.init(fragment)
    }
    constructor(fragment: FragmentActivity) {
        context = fragment
        activity = fragment
        permissionFragment = PermissionFragment.init(fragment)
    }
    private var listener: PicOnResultCallbackListener? = null
    /**
     * Uri handed to the camera as EXTRA_OUTPUT; it is read back for REQUEST_CAMERA_IMAGE because
     * the camera writes into it rather than returning the image.
     */
    private var mUri: Uri? =null
    private var permissionFragment: PermissionFragment? = null
    /**
     * Set before the camera launches so disposeImg can use it as the original path for
     * REQUEST_CAMERA_IMAGE.
     */
    private var photoPath: String? = null    //拍照-原图路径
    /**
     * Filled by createCropUri in cropImage and passed to disposeImg when REQUEST_CROP_IMAGE
     * returns.
     */
    private var cropUri: Uri? = null          //裁剪-图片uri
    /**
     * File path matching cropUri, or the path of a CropImage result uri; disposeImg uses it as the
     * original path for crop results.
     */
    private var cropPath:String? = null
    /**
     * Result being built; a fresh one is made at the start of each camera or gallery pick and
     * handed to onResult at the end.
     */
    private var mediaBean: LocalMediaBean?=null
    /**
     * 设置上下文Activity
     */
    fun setAct(activity: Activity){
        // Only context and activity change; permissionFragment and isActivityOpen keep their
        // constructor values.
        this.context = activity
        this.activity = activity
    }
    /**
     * callback接口
     */
    val picOnResultCallbackListener: PicOnResultCallbackListener?
        get() = this.listener



    /**
     * Stores the listener first so every later failure or result in this flow reaches it.
     */
    fun openCamera(listener: PicOnResultCallbackListener?) {
        this.listener = listener
        if(isActivityOpen){
            ApplyPermissionActivity.setPictureSelection(this)
            // 0 is the value passed for the camera flow and 1 for the gallery flows;
            // setPictureSelection runs before start so the started activity can reach this
            // instance.
            ApplyPermissionActivity.start(context, 0)
        }else{
            // isAdded == false holds only when a fragment exists but is not attached yet; a null
            // fragment compares unequal and goes straight to openCamera. The retry runs once, 500
            // ms later, on the calling thread's looper, and nothing runs if that thread has no
            // looper.
            if(permissionFragment?.isAdded == false){
                Looper.myLooper()?.let { Handler(it).postDelayed({ openCamera() } , 500) }
            }else{
                openCamera()
            }
        }
    }

    /**
     * 拍照
     */
    private fun openCamera(){
        // Reset before any permission step so a denied request leaves no data from a previous flow
        // in the bean.
        mediaBean = LocalMediaBean()
        // When CAMERA is not declared in the manifest, the capture intent is launched without
        // asking, because the platform blocks ACTION_IMAGE_CAPTURE only for apps that declare
        // CAMERA but lack the grant.
        if (WCommonUtil.hasPermissionDeclared(context, "android.permission.CAMERA") == false) {
            captureImage()
            return
        }
        val permissions = arrayOf(Manifest.permission.CAMERA)
        permissionFragment?.let{
            // A grant goes straight to captureImage; any denial shows the settings dialog with the
            // camera message.
            it.requestPermission(permissions, CAMERA_PERMISSION_CODE, object : CheckRequestPermissionsListener {
                override fun onAllPermissionOk(allPermissions: Array<String>?) {
                    captureImage()
                }

                override fun onPermissionDenied(deniedPermissions: Array<String>?) {
                    ("权限被拒绝："+deniedPermissions).wLog()
                    createDialog(CAMERA_PERMISSION_CODE)
                }
            })
        } ?: run {
            // Without a PermissionFragment the base class request is used: false starts the
            // capture now; otherwise nothing starts here, and onRequestPermissionsResult handles
            // CAMERA_PERMISSION_CODE when it is called.
            val requestStatus = requestPermission(permissions , CAMERA_PERMISSION_CODE)
            ("是否支持相机相关权限："+requestStatus).wLog()
            if(!requestStatus){
                captureImage()
            }
        }
    }

    /**
     * 打开相册
     */
    fun openPhoto(listener: PicOnResultCallbackListener?) {
        this.listener = listener
        // The photo picker check needs a non-null context; when the picker exists, the work goes
        // to ApplyPermissionActivity with 1, whichever constructor was used.
        if(context != null && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context!!)){
            ApplyPermissionActivity.setPictureSelection(this)
            ApplyPermissionActivity.start(context, 1)
        }else{
            // Passes no activity, so pickFromGallery cannot take its photo picker branch from this
            // path.
            openPhoto(null ,listener)
        }
    }

    /**
     * activity defaults to null; only a non-null AppCompatActivity with the picker available leads
     * to openPhotoPicker.
     */
    fun openPhoto(activity: AppCompatActivity? = null , listener: PicOnResultCallbackListener?) {
        this.listener = listener
        if(isActivityOpen){
            ApplyPermissionActivity.setPictureSelection(this)
            ApplyPermissionActivity.start(context, 1)
        }else{
            // Same attach wait as openCamera: a single retry after 500 ms, only when the fragment
            // exists but is not added yet.
            if(permissionFragment?.isAdded == false){
                Looper.myLooper()?.let { Handler(it).postDelayed({ pickFromGallery(activity) } , 500) }
            }else{
                pickFromGallery(activity)
            }
        }
    }

    /**
     * Uses the photo picker when possible; otherwise it builds an ACTION_PICK intent filtered by
     * pictureBuild.mimeType. Any exception becomes onFailure(-1).
     */
    private fun pickFromGallery(activity: AppCompatActivity? = null){
        try {
            mediaBean = LocalMediaBean()
            if(activity != null && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)){
                openPhotoPicker(activity)
            }else{
                var intent =  Intent(Intent.ACTION_PICK)
                intent.type = getMimetype(pictureBuild.mimeType)
                intent.putExtra(Intent.EXTRA_MIME_TYPES , getMimetypes(pictureBuild.mimeType))
                // getChooserIntent copies the intent for the preferred packages, so the changes to
                // intent below do not reach those copies; when neither package is installed it
                // returns intent itself.
                val chooserIntent = getChooserIntent(intent)
                // Parsed as (no activity resolves the chooser and API 30+) or no album app; either
                // case switches the same intent to ACTION_OPEN_DOCUMENT, keeping its type and
                // EXTRA_MIME_TYPES.
                if (chooserIntent.resolveActivity(context!!.packageManager) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !hasAlbumApp()) {
                    "使用文件选择器选取图片".wLog()
                    intent.action = Intent.ACTION_OPEN_DOCUMENT
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                } else {
                    intent = chooserIntent
                }
                permissionFragment?.let {
                    // The fragment route delivers the result straight to onActivityResult; the
                    // activity route reaches this class only if the host calls the public
                    // onActivityResult.
                    it.startActivityForResult(intent, REQUEST_PICK_IMAGE, onActivityResult)
                }?: run {
                    // A null activity throws here, and the catch reports it as onFailure(-1).
                    this@PictureSelection.activity!!.startActivityForResult(intent, REQUEST_PICK_IMAGE)
                }
            }
        }catch (e:Exception){
            ("相册启动异常："+ e.stackTraceToString()).wLog()
            listener?.onFailure(-1 ,"相册启动异常")
        }
    }
    /**
     * Used after permissions are granted in onRequestPermissionsResult. On API 30+ or without an
     * album app it opens the document picker. Below API 30 the intent, whichever action it has, is
     * wrapped by getChooserIntent.
     */
    private fun pickFromGallery() {
        try {
            var intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !hasAlbumApp()) {
                Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
            } else {
                Intent(Intent.ACTION_PICK)
            }
            intent.type = getMimetype(pictureBuild.mimeType)
            intent.putExtra(Intent.EXTRA_MIME_TYPES , getMimetypes(pictureBuild.mimeType))
            intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) intent else getChooserIntent(intent)
            permissionFragment?.let {
                it.startActivityForResult(intent, REQUEST_PICK_IMAGE , onActivityResult)
            } ?: run {
                activity?.startActivityForResult(intent, REQUEST_PICK_IMAGE)
            }
        }catch (e:Exception){
            ("相册启动异常："+ e).wLog()
            listener?.onFailure(-1 ,"相册启动异常")
        }
    }
    //PhotoPicker选取媒体资源
    private fun openPhotoPicker(activity: AppCompatActivity) {
        // 注册结果回调
        lateinit var launcher: ActivityResultLauncher<PickVisualMediaRequest>
        // launcher is lateinit so the callback can unregister it; a register call without a
        // lifecycle owner keeps the entry until unregister, which here happens on the first
        // result.
        launcher =
            activity.activityResultRegistry.register("star_pic_photo_picker", ActivityResultContracts.PickVisualMedia()) { uri ->
                launcher.unregister()
                "图片选取结果-PhotoPicker-uri:${uri.toString()}".wLog()
                // A null uri, as when nothing is picked, ends the flow here with no listener call.
                uri?.let {
                    copyToPrivateStorage(activity , it)
                }
            }
        // 启动选择器，可指定媒体类型
        launcher.launch(PickVisualMediaRequest(when (pictureBuild.mimeType) {
            1 -> ActivityResultContracts.PickVisualMedia.ImageOnly
            2 -> ActivityResultContracts.PickVisualMedia.VideoOnly
            else -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }))
    }
    // 复制选取的文件到应用缓存目录后再处理
    private fun copyToPrivateStorage(activity: Activity?, uri: Uri?) {
        // Work up to the MIME split runs on the calling thread; the copy runs on an IO thread, and
        // disposeImg is then posted back to the UI thread.
        try {
            // A null uri reaches disposeImg, which reports a cancel with code 0; a null activity
            // with a non-null uri processes that uri in place, without copying.
            if(activity == null || uri == null){
                disposeImg(uri, REQUEST_PICK_IMAGE)
                return
            }
            val mimeType = activity.contentResolver?.getType(uri)
            ("文件类型-mimeType："+mimeType).wLog()
            val mimeTypeSplit = mimeType?.split("/")
            // The MIME type must split into exactly two parts; a missing or differently shaped
            // type skips the copy and processes the original uri.
            if(mimeTypeSplit == null || mimeTypeSplit.size != 2){
                disposeImg(uri, REQUEST_PICK_IMAGE , mimeType)
                return
            }
            ThreadPoolManager.executeIO {
                try {
                val cacheDir = context?.cacheDir
                // For example, image/jpeg gives cacheDir/images/<millis>.jpeg and video/mp4 gives
                // cacheDir/videos/<millis>.mp4, with the subdirectory created on demand.
                val imageFile = File(cacheDir, "${mimeTypeSplit[0]}s/${System.currentTimeMillis()}.${mimeTypeSplit[1]}")
                imageFile.parentFile?.mkdirs()  // 确保目录存在
                // 读取原始URI
                activity.contentResolver?.openInputStream(uri)?.use { input ->
                    // 写入应用私有目录
                    imageFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                } ?: throw IOException("openInputStream returned null")
                // The original mimeType is passed along, so disposeImg uses it rather than
                // querying the resolver for the new file uri.
                activity.runOnUiThread {
                    disposeImg(Uri.fromFile(imageFile) ,REQUEST_PICK_IMAGE , mimeType)
                }
                } catch (e: Exception) {
                    "文件复制失败-e:${e.stackTraceToString()}".wLog()
                    // A failed copy reports onFailure(-1) on the UI thread; the outer IOException
                    // catch covers only the synchronous part before the copy is queued.
                    activity.runOnUiThread { listener?.onFailure(-1 ,"文件复制失败") }
                }
            }
        }catch (e:IOException){
            "文件复制失败-e:${e.stackTraceToString()}".wLog()
        }
    }
    /**
     * 打开相机拍摄图片
     */
    fun captureImage() {
        // Without a camera, onFailure(-1) is reported before any file or uri is created.
        if (!hasCamera()) {
            listener?.onFailure(-1 , "该设备不支持相机功能")
            return
        }
        try {
            // 创建输出文件
            val imagePath = context?.filesDir?.let {
                // Output goes to the internal files/images directory, which the camera app can
                // reach only through the FileProvider uri and the grant flags set below.
                File(it, "images")
            } ?: run {
                "内部存储目录获取失败".wLog()
                listener?.onFailure(-1 , "内部存储目录获取失败")
                return
            }
            // mkdirs is tried only when the directory is missing; if it cannot be created,
            // onFailure(-1) is reported.
            if (!imagePath.exists() && !imagePath.mkdirs()) {
                "创建内部图片目录失败: ${imagePath.absolutePath}".wLog()
                listener?.onFailure(-1 , "创建内部图片目录失败")
                return
            }
            "imagePath(${imagePath.exists()}):${imagePath.absolutePath}".wLog()
            // Name is IMG_<millis>.jpg, so two captures in the same millisecond would share a
            // file.
            val imageFile = File(imagePath, "IMG_${System.currentTimeMillis()}.jpg")
            photoPath = imageFile.absolutePath
            // The authority must match a FileProvider declared in the manifest with a path
            // covering files/images; otherwise getUriForFile throws and the catch reports
            // onFailure(-1).
            val realAuthority = context?.packageName + ".star.sdk.picselection.fileprovider"
            mUri = FileProvider.getUriForFile(context!!, realAuthority, imageFile)
            "FileProvider-mUri:${mUri.toString()}".wLog()
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // 设置临时权限
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
            permissionFragment?.let {
                it.startActivityForResult(takePictureIntent, REQUEST_CAMERA_IMAGE , onActivityResult)
            }?: run {
                activity?.startActivityForResult(takePictureIntent, REQUEST_CAMERA_IMAGE)
            }
        } catch (e: Exception) {

            ("相机启动异常："+ e).wLog()
            listener?.onFailure(-1 ,"相机启动异常："+ e)
        }
    }

    /**
     * Writes to the external app files directory instead of internal storage and uses the
     * <package>.fileprovider authority; launch and result handling match captureImage.
     */
    fun captureImageV1() {
        if (!hasCamera()) {
            listener?.onFailure(-1 , "该设备不支持相机功能")
            return
        }
        try {
            // 创建输出文件
            val imagePath = context?.getExternalFilesDir(null)?.let {
                File(it, "images")
            } ?: run {
                "外部存储不可用".wLog()
                listener?.onFailure(-1 , "外部存储不可用")
                return
            }
            if (!imagePath.exists()) {
                imagePath.mkdirs()
            }
            "imagePath:${imagePath.exists()}".wLog()
            val imageFile = File(imagePath, "IMG_${System.currentTimeMillis()}.jpg")
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // From API 24, file uris cannot be handed to other apps, so a FileProvider content uri
            // with grant flags is used; earlier versions accept Uri.fromFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(
                    context!!,
                    context?.packageName + ".fileprovider",
                    imageFile
                )
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                mUri = Uri.fromFile(imageFile)
            }
            photoPath = imageFile.absolutePath
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
            permissionFragment?.let {
                it.startActivityForResult(takePictureIntent, REQUEST_CAMERA_IMAGE , onActivityResult)
            }?: run {
                activity?.startActivityForResult(takePictureIntent, REQUEST_CAMERA_IMAGE)
            }
        } catch (e: Exception) {

            ("相机启动异常："+ e).wLog()
            listener?.onFailure(-1 ,"相机启动异常："+ e)
        }
    }

    /**
     * Same API 24 split as captureImageV1, with the <package>.fileprovider authority.
     */
    private fun pathToUri(filePath: String): Uri {
        val file = File(filePath)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                context!!,
                context?.packageName + ".fileprovider",
                file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    /**
     * Returns the uri a crop app writes to and records the matching path in cropPath; any
     * exception returns null.
     */
    private fun createCropUri(): Uri? {
        try {
            val timeStamp = System.currentTimeMillis()
            val fileName = "IMG_${timeStamp}_CROP.jpg"
            // On API 30+ a row is inserted into external images, with DATA pointing at
            // Pictures/IMG_<millis>_CROP.jpg; cropPath is set even if insert returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ 使用MediaStore API
                val contentValues = ContentValues().apply {
                    val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + fileName
                    cropPath = File(imagePath).absolutePath
                    put(MediaStore.MediaColumns.DATA, cropPath)
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                }
                val contentResolver = context?.contentResolver
                return contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  contentValues)
            } else {
                // Below API 30 the file goes in the external files starCrop directory, created on
                // demand, and a plain file uri is returned.
                var imagePath = context?.getExternalFilesDir(null)?.absolutePath + File.separator + "starCrop"
                val mediaStorageDir = File(imagePath)
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs()
                }
                imagePath = mediaStorageDir.absolutePath + File.separator + fileName
                val file = File(imagePath)
                cropPath = file.absolutePath
                return Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Starts the CropImage activity set up by cropCallback.cropConfig; its result is handled by
     * the 203 branch of onActivityResult. It is started on activity, so nothing starts when
     * activity is null.
     */
    private fun nextCrop(uri: Uri?){
        CropImage.activity(uri)
            .apply { cropCallback.cropConfig(this) }
            .apply {
                this@PictureSelection.activity?.let {
                    this.start(it)
                }
            }
    }
    /**
     * Launches a system crop intent on uri with output to a fresh createCropUri target. It grants
     * that target to this package, to one named package and to every activity that resolves the
     * intent. A null uri does nothing.
     */
    private fun cropImage(uri:Uri?){
        ("即将进入裁剪页面："+uri).wLog()
        uri?.also {
            val intent = Intent("com.android.camera.action.CROP")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("crop", true)
            intent.putExtra("noFaceDetection", true) // 不启用人脸识别


            // One manufacturer check swaps in a different aspectX/aspectY pair; every other device
            // gets 1:1.
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998)
                intent.putExtra("aspectY", 9999)
            } else {
                intent.putExtra("aspectX", 1)
                intent.putExtra("aspectY", 1)
            }

            intent.putExtra("outputX", pictureBuild.cropOutputX)
            intent.putExtra("outputY", pictureBuild.cropOutputY)
            intent.putExtra("scale", true)
            // return-data false asks for output through EXTRA_OUTPUT rather than a bitmap in the
            // result; the result handler reads cropUri.
            intent.putExtra("return-data", false)

            cropUri = createCropUri()
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)

            context?.grantUriPermission(
                context?.packageName,
                cropUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )


            if (context != null) {
                context!!.grantUriPermission(
                    "com.google.android.apps.photos" ,
                    cropUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }

            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

            // 添加日志确认裁剪支持
            val resInfoList = context?.packageManager?.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )
            // Each crop app that resolves the intent gets read and write access to cropUri so it
            // can write the output.
            resInfoList?.forEach { resolveInfo ->
                val packageName = resolveInfo.activityInfo.packageName
                "支持裁剪的APP有Crop app: ${context?.packageManager?.let { resolveInfo.loadLabel(it) }}, package: $packageName".wLog()

                // 授予写权限
                context?.grantUriPermission(
                    packageName,
                    cropUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            try {
                val chooserIntent = getChooserIntent(intent)
                permissionFragment?.let {
                    it.startActivityForResult(chooserIntent, REQUEST_CROP_IMAGE , onActivityResult)
                }?: run {
                    activity?.startActivityForResult(chooserIntent, REQUEST_CROP_IMAGE)
                }
            }catch (e:Exception){
                ("裁剪图片异常："+ e.stackTraceToString()).wLog()
                // If the launch fails but an original image path exists, the uncropped bean is
                // returned as a success; otherwise onFailure(-2).
                if(mediaBean?.originalImgPath != null){
                    listener?.onResult(mediaBean)
                }else{
                    listener?.onFailure(-2 ,"启动裁剪异常 ERROR:$e")
                }
            }
        }
    }

    // 获取优先使用指定应用的选择器Intent
    private fun getChooserIntent(originalIntent: Intent): Intent {
        // 需要优先启动的应用
        val priorityApps = listOf("com.android.gallery3d", "com.google.android.apps.photos")
        // Example: with both packages installed, the chooser targets the first copy and offers the
        // second through EXTRA_INITIAL_INTENTS. With only the second installed, it targets that
        // copy with an empty extra array. With neither, originalIntent is returned unwrapped.
        val intentList = mutableListOf<Intent>()

        priorityApps.forEach { pkg ->
            if (WCommonUtil.isAppInstalled(context, pkg)) {
                val intent = Intent(originalIntent).apply {
                    setPackage(pkg)
                }
                intentList.add(intent)
            }
        }
        // removeAt(0) takes the chooser target out of the list, so it is not offered a second time
        // among the initial intents.
        return if(intentList.isNotEmpty()) Intent.createChooser(
            intentList.removeAt(0),
            null
        ).apply { putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray()) } else originalIntent
    }
    /**
     * Only a result with no error reaches cropCallback.onCropImage; an error is logged and the
     * listener gets no call.
     */
    private fun handleCropResult( result: CropImageView.CropResult) {
        if (result.error == null) {
            // 执行裁剪回调
            cropCallback.onCropImage(result.uri)
        } else {
            ("裁剪失败-"+result.error).wLog()
        }
    }
    /**
     * Reads DISPLAY_NAME from the first row; an empty cursor, a null resolver or an exception
     * gives null, and finally closes the cursor in every case.
     */
    private fun getMediaFileName(uri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context?.contentResolver?.query(
                uri,
                arrayOf(MediaStore.MediaColumns.DISPLAY_NAME) ,
                null ,
                null ,
                null
            )
            cursor?.takeIf { it.moveToFirst() }?.let {
                it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            }
        }catch (e:Exception){
            e.printStackTrace()
            null
        }finally {
            cursor?.close()
        }
    }
    /**
     * 图片/视频处理
     */
    private fun disposeImg(uri: Uri? , code:Int , mimeType:String? = null) {
        ("准备处理图片uri:"+uri + ">>>code:"+code).wLog()
        // Central handler for camera, gallery, picker and crop uris; a null uri reports
        // onFailure(0) as a cancel.
        if(uri == null){
            listener?.onFailure(0 ,"取消")
            return
        }
        // MIME type comes from the caller, then from the resolver, and otherwise is empty;
        // PictureUtils.isVideo on it picks the video or image branch.
        val inMimeType = mimeType ?: context?.contentResolver?.getType(uri) ?: ""
        // Path source depends on code: photoPath for the camera, cropPath for crops, and otherwise
        // PictureUtils.getImgPath, falling back to the decoded uri string.
        val orgPath = (if (REQUEST_CAMERA_IMAGE == code)  photoPath else if(REQUEST_CROP_IMAGE == code) cropPath else PictureUtils.getImgPath(context, uri) ?: Uri.decode(uri.toString()))
        ("选取结果回调mimeType："+inMimeType+">>orgPath:"+orgPath).wLog()
        // An empty path fails with -4, except for crops; a null crop path skips the filling block,
        // and onResult receives mediaBean as it stands.
        if (TextUtils.isEmpty(orgPath) && code != REQUEST_CROP_IMAGE) {
            "查询:（$uri）文件路径失败".wLog()
            listener?.onFailure(-4 ,"查询:（$uri）文件路径失败")
            return
        }
        if( orgPath != null && mediaBean != null){
            var cropScalePath: String? = null
            val file = File(orgPath)

            // Crop results keep the MIME type and file name recorded for the original pick.
            if(REQUEST_CROP_IMAGE != code){
                mediaBean?.mimeType = inMimeType
                mediaBean?.fileName = file.name
            }
            if(PictureUtils.isVideo(inMimeType)){
                // A limit of 0 or less disables the check; for example, a limit of 1000 with a
                // 1500-byte video fails with -3.
                if(pictureBuild.maxVideoFileSize > 0 && file.length() > pictureBuild.maxVideoFileSize){
                    listener?.onFailure(-3 , "超过文件最大限制")
                    return
                }
                mediaBean?.videoPath = orgPath
                mediaBean?.duration = PictureUtils.getVideoDuration(mediaBean?.videoPath)
                val videoSizePair = context?.let {
                    PictureUtils.getVideoDimensions(it, uri)
                }
                ("视频宽高信息-"+ videoSizePair).wLog()
                videoSizePair?.let {
                    mediaBean?.width = it.first
                    mediaBean?.height = it.second
                }
            }else{
                // Images use the same rule as videos but fail with -2.
                if(pictureBuild.maxImgFileSize > 0 && file.length() > pictureBuild.maxImgFileSize){
                    listener?.onFailure(-2 , "超过文件最大限制")
                    return
                }
                // Crop results fill only the crop fields; the original path, uri and size stay as
                // set on the first pass.
                if(REQUEST_CROP_IMAGE == code){
                    mediaBean?.cropPath = orgPath

                    val imgWidthAndHeight = PictureUtils.getImgWidthAndHeight(context, uri)
                    mediaBean?.cropWidth = imgWidthAndHeight.first
                    mediaBean?.cropHeight = imgWidthAndHeight.second
                }else{
                    mediaBean?.uri = uri
                    mediaBean?.originalImgPath = orgPath

                    val imgWidthAndHeight = PictureUtils.getImgWidthAndHeight(context, uri)
                    mediaBean?.width = imgWidthAndHeight.first
                    mediaBean?.height = imgWidthAndHeight.second

                    // With cropping on, the bean is not returned yet: nextCrop starts CropImage,
                    // and its result re-enters disposeImg with REQUEST_CROP_IMAGE, where
                    // compression and onResult happen.
                    if(pictureBuild.isCrop){
                        nextCrop(uri)
                        return
                    }
                }
                if(pictureBuild.isCompression){
                    //压缩路径
                    cropScalePath = PictureUtils.compressAndSaveImage(context, uri ,pictureBuild.quality)
                    mediaBean?.compressImgPath = cropScalePath ?: orgPath
                }
                mediaBean?.compress = pictureBuild.isCompression
                mediaBean?.crop = pictureBuild.isCrop
            }
        }
        // Also reached when orgPath or mediaBean is null, so onResult can receive null.
        listener?.onResult(mediaBean)
    }
    /**
     * 裁剪各种配置函数
     *
     */
    val cropCallback: CropCallback = object : CropCallback() {
            override fun onPickImage(imageUri: Uri?) {}
            override fun onCropImage(resultUri: Uri?) {
                ("裁剪结果："+resultUri).wLog()
                // cropPath must be set before disposeImg, which reads it as the original path for
                // REQUEST_CROP_IMAGE.
                cropPath = resultUri?.path
                mediaBean?.corpUri = resultUri
                disposeImg(resultUri, REQUEST_CROP_IMAGE)
            }

            override fun cropConfig(ac: CropImage.ActivityBuilder) {
                ac.setMultiTouchEnabled(false)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(pictureBuild.cropOutputX,pictureBuild.cropOutputY)
                    .setAspectRatio(1, 1)
            }
        }
    /**
     * The message depends on code: the camera text for CAMERA_PERMISSION_CODE and the storage text
     * for any other code. Nothing shows when context is null.
     */
    private fun createDialog(code: Int = CAMERA_PERMISSION_CODE) {
        context?.apply {

            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                .setTitle(getString(R.string.star_picture_lackOfAuthority))

            val messageId = if(code == CAMERA_PERMISSION_CODE) R.string.star_picture_scanningMustUseCameraPermissions else R.string.star_picture_readPhoneMemoryPermission
            builder.setMessage(getString(messageId))
                .setPositiveButton(getString(R.string.star_picture_goToSettings)) { _, _ ->
                    // 跳转到系统设置权限页面
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A package:<name> uri opens this app's details page in system settings.
                    intent.setData(Uri.parse("package:$packageName"))
                    startActivity(intent)
                }
                .setNegativeButton(getString(R.string.star_picture_cancel)) { _, _ ->
                    listener?.onFailure(msg = "权限被拒绝")
                }
                .setCancelable(true)
                .create()
                .apply {
                    // Outside taps do not dismiss the dialog, but back does, and dismissing that
                    // way calls no listener method.
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    val onRequestPermissionsResult: PicOnRequestPermissionsResult = object :PicOnRequestPermissionsResult{
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // Only the camera and album codes are handled; any other code returns without a
            // listener call.
            if (requestCode != CAMERA_PERMISSION_CODE && requestCode != ALBUM_PERMISSION_CODE ) return
            // 创建列表存储被拒绝的权限
            val deniedPermissions = mutableListOf<String>()
            // 遍历所有权限请求结果
            for (i in permissions.indices) {
                // permissions and grantResults are read with the same index, so they must have
                // equal length, as the platform delivers them.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i])
                    (permissions[i] + "----权限被拒绝").wLog()
                }
            }
            // When nothing was denied, the camera code captures and the album code opens the
            // gallery.
            if (deniedPermissions.isEmpty()) {
                if(requestCode == CAMERA_PERMISSION_CODE){
                    captureImage()
                }else {
                    pickFromGallery()  // 所有权限都被授予
                }
                return
            }
            // Below API 34, any denial shows the settings dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                createDialog(requestCode)
                return
            }
            // On API 34+ the album request goes on when READ_MEDIA_VISUAL_USER_SELECTED was
            // granted even though other media permissions were denied, which is the case where the
            // user allows selected photos only.
            if (ALBUM_PERMISSION_CODE == requestCode) {
                // 检查是否包含特殊权限
                val containsReadMediaVisualUserSelected = deniedPermissions.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                ("申请的权限列表是否包含readMediaVisualUserSelected》》》" + containsReadMediaVisualUserSelected).wLog()
                if (containsReadMediaVisualUserSelected) {
                    // 重要：单独处理特殊权限逻辑
                    createDialog(requestCode)
                } else {
                    if(requestCode == CAMERA_PERMISSION_CODE){
                        captureImage()
                    }else {
                        pickFromGallery()
                    }
                }
                return
            }
            // On API 34+, any denied camera request gets the dialog.
            createDialog(requestCode)
            return
        }
    }

    /**
     * Public entry for hosts whose activity launched the intent; it must receive those results so
     * this class can match its request codes.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 选取结果回调
     */
    val onActivityResult: PicOnActivityResult = object : PicOnActivityResult {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Any result other than RESULT_OK reports onFailure(resultCode, cancel), so
            // RESULT_CANCELED gives code 0.
            if (resultCode == Activity.RESULT_OK) {
                // 203：裁剪页面返回
                if (requestCode == 203) {
                    handleCropResult(CropImage.getActivityResult(data))
                } else if (requestCode == REQUEST_PICK_IMAGE) {
                    // Gallery results are copied into the cache first; a null data uri ends as a
                    // cancel in disposeImg.
                    copyToPrivateStorage(activity, data?.data)
                } else if (requestCode == REQUEST_CAMERA_IMAGE) {
                    // The camera result intent is ignored; mUri and photoPath saved at launch
                    // identify the photo.
                    disposeImg(mUri, REQUEST_CAMERA_IMAGE)
                }else if(requestCode == REQUEST_CROP_IMAGE){
                    disposeImg(cropUri, REQUEST_CROP_IMAGE)
                }
            }else {
                if(listener != null){
                    listener?.onFailure(resultCode ,"取消")
                }
            }
        }
    }

    /**
     * Hooks for the CropImage step: cropConfig sets up the builder before launch (1:1 rectangle,
     * 150x150, single touch by default), onCropImage receives the result uri, and onPickImage must
     * be implemented.
     */
    abstract class CropCallback {
        open fun onCropImage(resultUri: Uri?) {}
        abstract fun onPickImage(imageUri: Uri?)
        open fun cropConfig(ac: CropImage.ActivityBuilder) {
            ac.setMultiTouchEnabled(false)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setRequestedSize(150,150)
                .setAspectRatio(1, 1)
        }
    }
    companion object{
        /**
         * Request codes are distinct, so one onActivityResult can route camera, gallery and system
         * crop results.
         */
        private const val REQUEST_PICK_IMAGE = 1011
        private const val REQUEST_CAMERA_IMAGE = 1022
        private const val REQUEST_CROP_IMAGE = 1033

        /**
         * Shared by every instance and set only by the pictureBuild factories; reading it before
         * one of them runs throws UninitializedPropertyAccessException, and the latest call
         * applies to every instance.
         */
        private  lateinit var pictureBuild: PictureBuild
        private const val CAMERA_PERMISSION_CODE = 2011
        /**
         * Equals 2012, one above the camera code, and unlike it is public.
         */
        const val ALBUM_PERMISSION_CODE = CAMERA_PERMISSION_CODE+1
        /**
         * Each factory replaces the shared config and returns it for chained setup.
         */
        fun pictureBuild(activity: AppCompatActivity):PictureBuild{
            pictureBuild = PictureBuild(activity)
            return pictureBuild
        }
        fun pictureBuild(activity: Activity):PictureBuild{
            pictureBuild = PictureBuild(activity)
            return pictureBuild
        }
        fun pictureBuild(fragment: Fragment):PictureBuild{
            pictureBuild = PictureBuild(fragment)
            return pictureBuild
        }
        fun pictureBuild(activity: FragmentActivity):PictureBuild{
            pictureBuild = PictureBuild(activity)
            return pictureBuild
        }
    }
}
