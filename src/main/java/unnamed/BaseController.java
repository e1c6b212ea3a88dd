package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;

// lớp cha xử lý chung cho các quảng cáo (như callback, timeout, logging)
public abstract class BaseController implements IPaneruController {

    /**
     * Passed in at construction.
     */
    public String placement;
    public double scaleFactor;

    /**
     * Bound to the main looper, so timeout tasks posted here run on the UI thread.
     */
    public Handler handler;

    /**
     * Each callback is set through loaded or failed and is cleared after the first succeed or
     * fail. It must be set again before the next load.
     */
    public Runnable loadedCallback;

    public Runnable failedCallback;

    public CancellableTask timeout;

    public IPaneruStrategy strategy;

    // khởi tạo controller với strategy, placement và scaleFactor
    public BaseController(IPaneruStrategy strategy, String placement, double scaleFactor) {
        this.strategy = strategy;
        this.placement = placement;
        this.scaleFactor = scaleFactor;
        this.handler = new Handler(Looper.getMainLooper());
    }
    // xóa trạng thái của controller, đặt lại các callback, timeout và cancel các task liên quan
    private synchronized void clearState() {
        // Callbacks are dropped first, so a later succeed or fail cannot run them a second time.
        loadedCallback = null;
        failedCallback = null;
        // Errors from removing or cancelling the timeout are ignored. The finally block still
        // clears the field.
        try {
            if (timeout != null) {
                getHandler().removeCallbacks(timeout);
                timeout.cancel();
            }
        } catch (Exception e) {
        } finally {
            timeout = null;
        }
    }

    // trả về handler dùng để xử lý các task trong luồng chính
    public final Handler getHandler() {
        return handler;
    }

    // gọi khi thất bại, chạy callback thất bại và clear state của controller
    public final void fail() {
        // The failure callback runs before the state is cleared. destroy() comes last, so the
        // controller is torn down on every failure path.
        if (failedCallback != null) {
            failedCallback.run();
        }
        clearState();
        destroy();
    }

    // gọi khi tải xong, ghi log và chạy callback đã tải
    public final void succeed() {
        // The load is logged with the strategy tag and ad type before the loaded callback runs.
        // Unlike fail, this does not call destroy().
        AppCenterLogger.create().logSuccess(strategy.tag(), getAdType());
        if (loadedCallback != null) {
            loadedCallback.run();
        }
        clearState();
    }

    // báo cáo quảng cáo đã hiển thị
    public final void reportShown() {
        AppCenterLogger.create().logSuccess(strategy.tag(), getAdType());
    }

    // gọi khi một yêu cầu bị hủy bỏ, xử lý như thất bại
    public final void abort() {
        // Behaves exactly like fail(): callback, cleanup, destroy.
        fail();
    }

    // báo cáo lỗi quảng cáo
    public final void failWithCode(int code) {
        // Reports with an empty reason.
        failWithCodeAndReason(code, AppConstants.EMPTY);
    }

    // báo cáo lỗi quảng cáo với code và lý do cụ thể
    public final void failWithCodeAndReason(int code, String reason) {
        // The numeric code is logged as its decimal string.
        reportFailure(String.valueOf(code), reason);
    }

    // báo cáo thất bại với mã lỗi và lý do cụ thể
    public final void reportFailure(String code, String reason) {
        // The event is logged before fail(), so every reported failure also destroys the
        // controller.
        AppCenterLogger.create().logEventWithExtras(strategy.tag(), getAdType(), code, reason);
        fail();
    }

    // tải quảng cáo trong Activity
    @Override
    public abstract void load(Activity activity);

    // kiểm tra xem quảng cáo đã sẵn sàng chưa
    @Override
    public abstract boolean ready();

    // trả về View của quảng cáo
    @Override
    public abstract View resolve();

    // hủy bỏ quảng cáo
    @Override
    public abstract void destroy();

    // lấy loại quảng cáo (loại quảng cáo là gì)
    public abstract String getAdType();

    // đặt callback thất bại cho controller
    @Override
    public final void failed(Runnable failedCallback) {
        // Replaces any earlier failure callback.
        this.failedCallback = failedCallback;
    }

    // đặt callback thành công cho controller
    @Override
    public final void loaded(Runnable loadedCallback) {
        // Replaces any earlier loaded callback.
        this.loadedCallback = loadedCallback;
    }

    // lấy hệ số scale cho quảng cáo
    @Override
    public double scale() {
        return scaleFactor;
    }
}
