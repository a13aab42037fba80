/*
 * Lets the user pick a Bluetooth printer. Once permission is available, devices already paired are
 * listed, and the search button adds devices found by discovery through the broadcast receiver.
 * devices and names are parallel lists, so a tapped row's position selects the matching
 * BluetoothDevice. That device's address and name are saved under the two keys and shown at the
 * top. Both initData and search request permissions, and both paths continue in
 * onRequestPermissionsResult.
 */
package com.melverex.deliverybusiness.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙打印机（设置页打开）：列出已配对的设备，可再搜索附近的设备；点一个设备就记为打印机，
 * BtService 打印时连它。
 */
public class SearchBluetoothActivity extends BaseActivity {

    /**
     * 选中的打印机地址和名称在本地保存用的键。
     */
    public static final String KEY_PRINTER_ADDRESS = "printerAddress";
    public static final String KEY_PRINTER_NAME = "printerName";

    /**
     * Request code checked in onRequestPermissionsResult; both permission requests use it.
     */
    private static final int REQUEST_PERMISSION = 1;

    private BluetoothAdapter bluetoothAdapter;
    private TextView tvPrinter;
    /**
     * devices and names stay index-aligned: addDevice appends to both together, the adapter shows
     * names, and clicks read devices at the same position.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Prevents registering the receiver a second time on repeated searches, and prevents onDestroy
     * from unregistering a receiver that was never registered.
     */
    private boolean receiverRegistered;

    /**
     * 搜索时每发现一个设备加一行，搜索结束时提示。
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A found broadcast that carries no device extra is ignored.
                if (device != null) {
                    addDevice(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                showInfo("搜索完成");
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_search_bluetooth;
    }

    @Override
    public void initView() {
        setTitle("蓝牙打印机");
        tvPrinter = (TextView) findViewById(R.id.tv_printer);
        ListView listView = (ListView) findViewById(R.id.lv_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(devices.get(position));
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(this);
        String name = preferencesUtils.getString(KEY_PRINTER_NAME);
        String address = preferencesUtils.getString(KEY_PRINTER_ADDRESS);
        // A saved printer is shown only when its saved address is non-empty.
        if (!stringIsEmpty(address)) {
            tvPrinter.setText(name + "  " + address);
        }
    }

    @Override
    public void initData() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth. bluetoothAdapter then
        // stays null, and search checks for that.
        if (bluetoothAdapter == null) {
            showInfo("本机不支持蓝牙");
            return;
        }
        if (hasPermission()) {
            showBondedDevices();
        } else {
            // Android 12 起读取和搜索蓝牙设备要先得到授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN}, REQUEST_PERMISSION);
        }
    }

    private boolean hasPermission() {
        // Below Android 12 (API 31) these two runtime permissions do not exist, so there is
        // nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Both permissions are checked again instead of reading grantResults, so granting only
            // one of them still counts as refused.
            if (hasPermission()) {
                showBondedDevices();
            } else {
                showInfo("没有蓝牙权限，无法选择打印机");
            }
        }
    }

    private void showBondedDevices() {
        // A null set is handled by listing nothing.
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                addDevice(device);
            }
        }
    }

    /**
     * 同一地址只列一次。
     */
    private void addDevice(BluetoothDevice device) {
        for (BluetoothDevice d : devices) {
            // Paired and discovered devices can be the same hardware. For example, a paired
            // printer found again by a search gets no second row.
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        String name = device.getName();
        // A device without a name shows as "未知设备", with its address on a second line.
        names.add((stringIsEmpty(name) ? "未知设备" : name) + "\n" + device.getAddress());
        adapter.notifyDataSetChanged();
    }

    private void choose(BluetoothDevice device) {
        String name = stringIsEmpty(device.getName()) ? "未知设备" : device.getName();
        // The saved name uses the same fallback as the list row.
        preferencesUtils.put(KEY_PRINTER_ADDRESS, device.getAddress());
        preferencesUtils.put(KEY_PRINTER_NAME, name);
        tvPrinter.setText(name + "  " + device.getAddress());
        showInfo("已选择打印机：" + name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search();
        }
        super.onClick(v);
    }

    private void search() {
        if (bluetoothAdapter == null) {
            showInfo("本机不支持蓝牙");
            return;
        }
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN}, REQUEST_PERMISSION);
            return;
        }
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
        // A discovery already running is cancelled first, so startDiscovery begins a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // 蓝牙没打开时搜索不会开始
        if (bluetoothAdapter.startDiscovery()) {
            showInfo("正在搜索…");
        } else {
            showInfo("请先打开蓝牙");
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            // receiverRegistered is set only after search has confirmed that bluetoothAdapter is
            // non-null, so it can be used here.
            bluetoothAdapter.cancelDiscovery();
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
