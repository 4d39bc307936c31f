/*
 * End-to-end tests of photo upload through the camera and the gallery. PHOTO builds a real JPEG in
 * memory, and ShadowPhotoCamera makes takePicture deliver it. choosePhotoSource sends the mcpu
 * bridge command and picks from the chooser list: item 0 opens the camera and item 1 the gallery.
 * cropAndUpload presses crop and waits until main's URL becomes the upload callback. lastUpload
 * finds the upload file with the highest numeric prefix in target/backend/uploads; that prefix
 * must equal the fileSeq given to the page.
 */
package kr.priterex.app.richcarplanner

import android.app.Activity
import android.content.ContentValues
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.theartofdev.edmodo.cropper.CropImageActivity
import kr.priterex.app.richcarplanner.common.camera.GRCameraActivity
import kr.priterex.app.richcarplanner.common.picker.GRGalleryActivity
import kr.priterex.app.richcarplanner.common.picker.GalleryLoadThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** A JPEG photo of 64 x 48 pixels, as a device camera would give. */
val PHOTO: ByteArray = ByteArrayOutputStream().also {
    val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
    // Red comes from x * 4 (at most 252 for x = 63) and green from y * 5 (at most 235 for y = 47),
    // with blue fixed. Every channel stays below 256, so no value spills into the next channel.
    for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, (x * 4 shl 16) or (y * 5 shl 8) or 0x80)
    ImageIO.write(image, "jpg", it)
}.toByteArray()

/** The device camera: Robolectric's takes pictures of no bytes. */
@Implements(Camera::class)
class ShadowPhotoCamera : ShadowCamera() {
    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        // The shutter and raw callbacks are ignored. Only the jpeg callback gets the photo, with a
        // null Camera.
        jpeg?.onPictureTaken(PHOTO, null)
    }
}

@Config(shadows = [ShadowPhotoCamera::class])
class UploadTest : AppTest() {
    /**
     * This is a relative path, so it is resolved against the test's working directory.
     */
    private val uploads = File("target/backend/uploads")

    private fun choosePhotoSource(main: RCPMainActivity, which: Int) {
        // "mcpu|uid-7|car|Y" opens the source chooser. uid-7 must later appear in
        // RCPGlobal.upload_uid.
        Bridge.send(main, "mcpu|uid-7|car|Y")
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, which, which.toLong())
        Host.pump()
    }

    /** Crops on the crop screen, then waits for the upload to the backend stand-in to come back to the page. */
    private fun cropAndUpload(main: RCPMainActivity): String {
        val crop = Host.foreground() as CropImageActivity
        // The crop action is taken to be the second child of the crop screen's root view, so this
        // index depends on that layout.
        val screen = crop.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        screen.getChildAt(1).performClick()
        // The upload can take up to 20 s of pumping before the page receives the
        // cbfucUploadComplete call.
        Host.pump(waitMs = 20000) { Host.url(main)!!.startsWith("javascript:cbfucUploadComplete") }
        return Host.url(main)!!
    }

    /**
     * Names are expected as "<number>_...", and the largest number is the newest upload. This
     * throws if the folder is empty or a prefix is not an integer.
     */
    private fun lastUpload() = uploads.listFiles()!!.maxByOrNull { it.name.substringBefore("_").toInt() }!!

    @Test
    fun cameraPhotoIsCroppedAndUploaded() {
        val main = main()
        choosePhotoSource(main, 0)
        val camera = Host.foreground() as GRCameraActivity
        // The camera screen is started with request code 5000.
        assertEquals(5000, Host.requests.last().requestCode)
        // The scan button takes a picture, and the file written must hold PHOTO's bytes unchanged.
        camera.binding.scanDocButton.performClick()
        assertTrue(File(camera.filePath).readBytes().contentEquals(PHOTO))
        camera.binding.btnCameraConfirm.performClick()
        Host.pump()
        // Confirming stores the photo path in RCPGlobal.fileName and opens the crop screen.
        assertEquals(camera.filePath, RCPGlobal.fileName)
        assertTrue(Host.foreground() is CropImageActivity)

        val url = cropAndUpload(main)
        val upload = lastUpload()
        assertEquals("javascript:cbfucUploadComplete('{\"fileSeq\":\"${upload.name.substringBefore("_")}\"}')", url)
        assertTrue(upload.name.endsWith(".jpg"))
        assertEquals("uid-7", RCPGlobal.upload_uid)
    }

    @Test
    fun cameraAndGalleryCloseReturnWithoutPhoto() {
        val main = main()
        choosePhotoSource(main, 0)
        val camera = Host.foreground() as GRCameraActivity
        // Closing the camera sets isCameraCancel and returns RESULT_CANCELED, leaving main in
        // front.
        camera.binding.ibCameraOptionClose.performClick()
        Host.pump()
        assertTrue(RCPGlobal.isCameraCancel)
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(camera).resultCode)
        assertTrue(Host.foreground() is RCPMainActivity)

        choosePhotoSource(main, 1)
        val gallery = Host.foreground() as GRGalleryActivity
        gallery.binding.ibGalleryCloseAtCharge.performClick()
        Host.pump()
        assertTrue(gallery.isFinishing)
        assertTrue(Host.foreground() is RCPMainActivity)
    }

    @Test
    fun galleryPhotoIsPickedFilteredCroppedAndUploaded() {
        val resolver = Host.app.contentResolver
        // Three images are inserted, two in the Camera bucket and one in Download. Each image's
        // DATA path is read back and a real JPEG is written there, so the gallery and the crop
        // screen can open the files. paths keeps the insertion order.
        val paths = listOf("Camera", "Camera", "Download").mapIndexed { i, bucket ->
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "photo$i.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            })!!
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket) }, null, null)
            resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
                .also { File(it).apply { parentFile!!.mkdirs() }.writeBytes(PHOTO) }
        }
        val main = main()
        choosePhotoSource(main, 1)
        val gallery = Host.foreground() as GRGalleryActivity
        Host.pump(waitMs = 2000) { gallery.photoAdapter.count == 3 }
        // The gallery lists the newest photo first, which is the reverse of insertion order.
        assertEquals(paths.reversed(), (0 until 3).map { gallery.photoAdapter.getItem(it).filePath })

        gallery.binding.llGalleryHeaderTitle.performClick()
        val folders = ShadowDialog.getLatestDialog()
        val list = folders.findViewById<android.widget.ListView>(R.id.lv_insurance_corp)
        // The folder dialog lists all photos first, then Download before Camera. Selecting
        // position 2 picks Camera, which holds 2 photos.
        assertEquals(listOf("모든 사진", "Download", "Camera"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        (list.adapter as kr.priterex.app.richcarplanner.common.picker.adapter.ImageDirectorySelectDialogAdapter).selectedPosition = 2
        folders.findViewById<View>(R.id.btn_confirm).performClick()
        Host.pump(waitMs = 2000) { gallery.photoAdapter.count == 2 }
        assertEquals("Camera", gallery.binding.tvGalleryTitle.text.toString())
        assertEquals(setOf(paths[0], paths[1]), (0 until 2).map { gallery.photoAdapter.getItem(it).filePath }.toSet())

        gallery.binding.gvGalleryForActivity.performItemClick(null, 0, 0)
        // A grid tap selects the tapped item, so selected then holds exactly that item.
        assertEquals(listOf(gallery.photoAdapter.getItem(0)), gallery.photoAdapter.selected)

        gallery.binding.llGalleryHeaderTitle.performClick()
        // Confirming the reopened dialog without changing it returns to the all-photos list of 3.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        Host.pump(waitMs = 2000) { gallery.photoAdapter.count == 3 }
        assertEquals("모든 사진", gallery.binding.tvGalleryTitle.text.toString())
        // The test waits for every gallery loader thread to end, so no load is still running when
        // the item below is tapped and confirmed.
        val loaders = Thread.getAllStackTraces().keys.filter { it is GalleryLoadThread || it.javaClass.enclosingClass == GRGalleryActivity::class.java }
        loaders.forEach { it.join(2000) }
        assertTrue(loaders.none { it.isAlive })
        // Item 0 is the newest photo, paths[2], so the crop screen must receive that file's URI.
        gallery.binding.gvGalleryForActivity.performItemClick(null, 0, 0)
        gallery.binding.btnGalleryConfirm.performClick()
        Host.pump()
        assertEquals(Uri.fromFile(File(paths[2])), (Host.foreground() as CropImageActivity).intent.data)
        val url = cropAndUpload(main)
        assertEquals("javascript:cbfucUploadComplete('{\"fileSeq\":\"${lastUpload().name.substringBefore("_")}\"}')", url)
    }
}
