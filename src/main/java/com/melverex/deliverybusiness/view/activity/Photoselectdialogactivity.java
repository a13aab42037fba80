/*
 * Runs a photo-picking flow with no visible content of its own. On start it checks camera and
 * storage permissions, and the user then taps the camera, the gallery, or the background to leave.
 * Either kind of photo is passed to the system crop screen, which writes a new file named by the
 * current time in milliseconds into a folder named after the package on external storage. The crop
 * result sends that file's absolute path back to the caller under "filepath" with result code 4.
 * currentfile carries the path through these steps: first the camera output, then the crop output.
 * Permission answers arrive through PhotoselectdialogactivityPermissionsDispatcher and reach the
 * annotated methods below.
 */
package com.melverex.deliverybusiness.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.ImageUtils;
import com.melverex.deliverybusiness.model.utils.ToastUtil;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Photoselectdialogactivity extends BaseActivity {

    private Intent i;
    /**
     * Shared between click and result handling: it names the camera's output file before request
     * 1, and the crop's output file from the time the crop screen is started until request 3
     * returns.
     */
    private File currentfile;//当前图片路径文件对象，

    private Boolean permissionconfited = false;

    private String tag="Photoselect";

   public @Override
    void initView(){
       // Both checks run at start; when storage permission is already held,
       // OnNeedsStoragePermission runs at once and opens the gallery without a tap.
       PhotoselectdialogactivityPermissionsDispatcher.OnCameraNeedsPermissionWithPermissionCheck(this);
       PhotoselectdialogactivityPermissionsDispatcher.OnNeedsStoragePermissionWithPermissionCheck(this);
   }

    /**
     * Handles three ids: the background closes the activity, openCamera starts the camera with
     * request code 1, and openPhones opens the gallery with request code 2.
     */
    public void on_click(View v){

     switch (v.getId()){
         case R.id.dialog_layout:
             finish();
             break;
         case R.id.openCamera:
             
             // The folder is the external storage root plus "/" plus the package name; mkdirs
             // creates any missing parents.
             File outdir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getPackageName());
             if(!outdir.exists())
             {
                 outdir.mkdirs();
             }
             currentfile=new File(outdir.getAbsolutePath()+"/timplefile.jpg");
             // The fixed-name camera file is deleted first, so a file left by an earlier run is
             // not picked up as the new photo.
             if(currentfile.exists())
             {
                 currentfile.delete();
             }
             ImageUtils.pickphotofromcamera(this,1,currentfile);

             break;
         case R.id.openPhones:
             ImageUtils.pickphotofromlocal(this,2);

            break;
     }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop screen stops here.
        if(resultCode==RESULT_CANCELED)
        {
            return;
        }
        // The camera writes into currentfile and may return no Intent, so only requests 2 and 3
        // are dropped when data is null.
        if(requestCode!=1&&data==null)
        {
            return;
        }
       //当resultcode返回的结果不为空时
       switch (requestCode){

           case 1://相机返回的结果
               //调用系统截图
              try {
                  // Feeds the camera file to the crop action and points the crop output at a new
                  // timestamped file in the same folder.
                  i = new Intent("com.android.camera.action.CROP");

                  i.setDataAndType(Uri.fromFile(currentfile), "image/*");
                  File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName(), System.currentTimeMillis() + ".jpg");
                  file.getParentFile().mkdirs();
                  // Replacing currentfile here is what makes request 3 return the cropped image
                  // instead of the raw camera photo.
                  currentfile = file;
                  i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
                  startActivityForResult(i, 3);
              }catch (Exception ed)
              {
                  // Any failure, such as a missing crop activity, only shows a toast, and the
                  // activity stays open.
                  ToastUtil.showToast("图片获取失败");
              }
               break;
           case 2://本地返回的结果
               try {
                   //调用系统截图
                   i = new Intent("com.android.camera.action.CROP");
                   // The gallery result is resolved to a file path by ImageUtils, and that file
                   // becomes the crop input before currentfile is moved to the crop output.
                   Uri pickedUri = ImageUtils.getPhotoPath(this, data);
                   currentfile = new File(pickedUri.getPath());
                   Uri uri;
                   uri=Uri.fromFile(currentfile);
                    i.setDataAndType(uri, "image/*");
                   // 调用系统裁剪弹出界面
                   // 根据文件地址创建文件
                   File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName(), System.currentTimeMillis() + ".jpg");
                   file.getParentFile().mkdirs();
                   currentfile = file;
                   // 把文件地址转换成Uri格式
                   uri = Uri.fromFile(currentfile);
                   // 设置裁剪输出的图片的路径
                   i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                   startActivityForResult(i, 3);
               }catch (Exception ed)
               {
                   ToastUtil.showToast("图片获取失败");
               }
               break;
           case 3://截图后的
               try {
                   // Sends the crop output path to the caller with result code 4 and closes; an
                   // exception here is swallowed, and the activity then stays open.
                   i=new Intent();
                   i.putExtra("filepath",currentfile.getAbsolutePath());
                   setResult(4,i);
                   finish();
               }catch (Exception ex)
               {

               }
               break;
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code back to the annotated handlers; calling super
        // first keeps the base class's handling.
        PhotoselectdialogactivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Left empty on grant: camera access is only needed later, when openCamera is tapped.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void OnCameraNeedsPermission()
    {

    }
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void OnCameraPermissionDenied()
    {
        ToastUtil.showToast("开启摄像头权限获取失败,可能会导致获取照片异常");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void OnCameraNeverAskAgain()
    {
        ToastUtil.showToast("开启摄像头权限获取失败,可能会导致获取照片异常");
    }
    @NeedsPermission( { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void OnNeedsStoragePermission()
    {
        // A storage grant opens the gallery at once with request code 2.
        ImageUtils.pickphotofromlocal(this,2);
    }

    @OnPermissionDenied({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void OnShowStorageDenied()
    {
        ToastUtil.showToast("读取sdcard权限获取失败,如有异常请检查是否有权限");
        // A denial still opens the gallery after the toast, so the user can try to pick a photo
        // anyway.
        ImageUtils.pickphotofromlocal(this,2);
    }

    @OnNeverAskAgain({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void OnNeverStoageAgain()
    {
        ToastUtil.showToast("读取sdcard权限获取失败,如有异常请检查是否有权限");
        ImageUtils.pickphotofromlocal(this,2);
    }

    /**
     * The dispatcher calls these three methods for its request code 2, which covers all three
     * permissions together; each body is empty.
     */
    @OnPermissionDenied({ Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void OnPermissionDenieds()
    {

    }
    @OnNeverAskAgain({ Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void OnNeverAskAagain()
    {

    }
    @NeedsPermission( { Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void needspermisssions(){

    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayout() {
        // The activity uses the photo_choose_dialog_null layout.
        return R.layout.photo_choose_dialog_null;
    }
}
