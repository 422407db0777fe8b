/*
 * Writes the body of a successful download response to a file named xqb in the given directory and
 * reports the outcome through the owner's listener. The body is streamed in 2048-byte chunks,
 * replacing any earlier file of that name. HTTP errors, transport failures and I/O errors during
 * the copy all report failure with a null file and a message.
 */
package app.pay.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {
    public final SdkRequester owner;
    public final String savePath;

    public DownloadCallback(SdkRequester owner, String savePath) {
        this.owner = owner;
        this.savePath = savePath;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            final ResponseBody body = response.body();
            // The name is fixed, so each download into the same directory replaces the previous
            // one.
            final File file = new File(savePath, "xqb");
            // The old file is removed before writing begins, so it is gone even if the copy later
            // fails.
            if (file.exists())
                file.delete();
            final byte[] buf = new byte[2048];
            InputStream is = null;
            FileOutputStream fos = null;
            boolean copied = false;
            String error = null;
            try {
                is = body.byteStream();
                fos = new FileOutputStream(file);
                while (true) {
                    final int len = is.read(buf);
                    // read returns -1 only at end of stream; a short read just writes fewer bytes
                    // on this pass.
                    if (len == -1) {
                        break;
                    }
                    fos.write(buf, 0, len);
                }
                fos.flush();
                copied = true;
            } catch (IOException e) {
                e.printStackTrace();
                error = e.getMessage();
            } finally {
                // Errors while closing are ignored; copied already records whether every byte was
                // written and flushed.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
            // A copy that threw reports failure, so a partial or empty file is never handed on.
            if (copied) {
                owner.listener.onDownloadResult(true, file, null);
            } else {
                owner.listener.onDownloadResult(false, null, error);
            }
        } else {
            // A non-2xx status reports the HTTP reason phrase as the message.
            owner.listener.onDownloadResult(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.listener.onDownloadResult(false, null, t.getMessage());
    }
}
