/*
 * Converts an image file into a compact binary. The decoded Bitmap is reduced to RGB565 shorts, a
 * palette of at most 255 colors is chosen by frequency, and the pixels are run-length encoded as
 * count and palette-index pairs packed into shorts. writeBinary chains these steps and writes a
 * 48-byte header, then the palette, then the runs, big-endian. convertFile and convertFromConsole
 * save its output beside the input with a .bin suffix. encodeRuns expects a palette built from the
 * same pixels.
 */
package cn.dradaria.device.ui2.charge.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import cn.dradaria.baseres.utils.NeoLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageConverter {
    private static final String TAG = "ImageConverter";

    /**
     * 获取指定颜色的索引。
     * 如果未找到颜色，返回最大索引值。
     *
     * @param color   要查找的颜色
     * @param palette 颜色调色板
     * @return 颜色在调色板中的索引，如果未找到则返回最大索引值
     */
    public static int indexOfColor(Short color, Short[] palette) {
        // Searches only the first 255 entries. A missing color returns max, which is one past the
        // end for a shorter palette and 255 for a full one; with a 3-color palette, a missing
        // color gives 3.
        int max = Math.min(palette.length, 255);
        for (int i = 0; i < max; i++) {
            if (palette[i].equals(color)) {
                return i;
            }
        }
        return max;
    }

    /**
     * 对像素颜色做游程编码
     *
     * @param colorIndex 像素颜色数组
     * @param palette    颜色索引表
     * @param output     输出的编码数据，高字节为连续数量，低字节为调色板索引
     * @return 始终返回true
     */
    public static boolean encodeRuns(Short[] colorIndex, Short[] palette, ArrayList<Short> output) {
        // 相同颜色的元素合并压缩
        ArrayList<Pair<Short, Integer>> runs = new ArrayList<>();
        // colorIndex[0] is read up front, so an empty array throws ArrayIndexOutOfBoundsException.
        int count = 1;
        boolean isLast = false;
        Short currColor = colorIndex[0];

        // 遍历颜色索引，合并相同颜色的元素
        for (int i = 1; i < colorIndex.length; i++) {
            // A run is capped at 255 so its length fits in the high byte. A 300-pixel stretch of
            // one color becomes runs of 255 and 45.
            if (colorIndex[i].equals(currColor) && count < 255) {
                count++;
                // isLast becomes true once the loop reaches the final index, as it does for any
                // array of two or more pixels. For a one-pixel array the loop never runs, so no
                // run is emitted.
                if (i == colorIndex.length - 1) {
                    isLast = true;
                }
            } else {
                // A color change, or a full 255-pixel run, closes the current run and starts a new
                // run of length 1 at this pixel.
                runs.add(new Pair<>(currColor, count));
                currColor = colorIndex[i];
                count = 1;
                if (i == colorIndex.length - 1) {
                    isLast = true;
                }
            }
        }

        // 循环结束时最后一组数据尚未添加，在此补上
        if (isLast) {
            runs.add(new Pair<>(currColor, count));
        }

        for (int i = 0; i < runs.size(); i++) {
            Pair<Short, Integer> pair = runs.get(i);
            int len = pair.second;
            // Packing example: a run of 5 pixels at palette index 3 becomes 0x0503. A run of 255
            // at index 2 becomes 0xFF02, negative as a short, but writeShort still emits the bytes
            // FF 02.
            int currIdx = indexOfColor(pair.first, palette);
            // 高字节为连续颜色的元素数量，低字节为调色板索引
            int runCount = len << 8 & 0xFF00;
            runCount += currIdx & 0xFF;
            output.add((short) runCount);
        }
        // Returns true on every path, so callers cannot detect failure from it.
        return true;
    }

    /**
     * 从像素颜色中创建调色板
     *
     * @param colorIndex 像素颜色数组
     * @return 调色板
     */
    public static Short[] buildPalette(Short[] colorIndex) {
        // 构建color hash map
        Map<Short, Integer> colorMap = new HashMap<>();
        // 遍历像素数组
        for (Short color : colorIndex) {
            // Tallies how many pixels use each distinct color.
            if (colorMap.containsKey(color)) {
                // 如果颜色已存在，则增加计数
                int count = (int) colorMap.get(color);
                colorMap.put(color, (int) colorMap.get(color) + 1);
            } else {
                // 如果颜色不存在，则添加计数为1
                colorMap.put(color, 1);
            }
        }

        //降序排序
        Map<Short, Integer> sortMap = sortByCount(colorMap);
        NeoLog.debug(TAG, "sortMap=" + sortMap);

        // sortMap iterates from most to least frequent, so the palette built below keeps the most
        // common colors.
        int paletteSize = sortMap.size();
        NeoLog.debug(TAG, "colorMap.size()=" + paletteSize);
        // 长度不能大于255个颜色
        if (paletteSize > (int) Math.pow(2, 8) - 1) {
            // 2^8-1 = 255 colors keeps every palette index within one byte. Pixels of colors
            // dropped here get index 255 from indexOfColor.
            paletteSize = (int) Math.pow(2, 8) - 1;
            NeoLog.info(TAG, "out size " + paletteSize);
        }
        // 创建颜色调色板
        Short[] palette = new Short[paletteSize];
        //获取所有颜色
        int index = 0;
        // Copies keys in sorted order until the palette is full.
        Iterator<Map.Entry<Short, Integer>> it = sortMap.entrySet().iterator();
        while (it.hasNext()) {
            if (index >= paletteSize) {
                break;
            }
            Map.Entry<Short, Integer> Item = it.next();
            palette[index++] = Item.getKey();
        }

        return palette;
    }

    /**
     * The output goes to fileName plus .bin, so logo.png becomes logo.png.bin. Nothing is written
     * when writeBinary returns false.
     */
    public static void convertFile(String fileName) throws IOException {
        String inFileName = fileName;
        ImageConverter imgConver = new ImageConverter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean ret = imgConver.writeBinary(inFileName, out);
        if (ret) {
            String outFileName = inFileName + ".bin";
            FileOutputStream fos = new FileOutputStream(outFileName);
            fos.write(out.toByteArray());
            fos.close();
        }
    }

    /**
     * 从控制台读取文件名并转换文件。
     *
     * @param args 命令行参数
     */
    public static void convertFromConsole(String[] args) throws IOException {
        // 提示用户输入文件名
        String inFileName = System.console().readLine("请输入文件名：");
        // System.console() above returns null when the process has no interactive console, and the
        // readLine call then throws NullPointerException.
        ImageConverter imgConver = new ImageConverter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean ret = imgConver.writeBinary(inFileName, out);
        if (ret) {
            String outFileName = inFileName + ".bin";
            FileOutputStream fos = new FileOutputStream(outFileName);
            fos.write(out.toByteArray());
            fos.close();
        }
    }

    /**
     * 将Bitmap图片的像素数据转换为RGB565格式
     *
     * @param bitmap 要转换的Bitmap图片
     * @return 转换为RGB565格式的Short数组
     */
    public static Short[] bitmapToRgb565(Bitmap bitmap) {
        // 获取图像的宽度和高度
        int width = bitmap.getWidth();
        // getPixels with stride width fills pixels row by row, so index y*width+x holds pixel (x,
        // y) as ARGB8888.
        int height = bitmap.getHeight();
        NeoLog.info(TAG, "width " + width + " height " + height);
        int[] pixels = new int[width * height];
        Short[] pixels_565 = new Short[width * height];
        // 获取图像的像素数据
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 遍历图像的每个像素点，并转换为RGB565格式
        for (int i = 0; i < width * height; i++) {
            // 从像素数据中获取RGB颜色值
            pixels_565[i] = toRgb565(pixels[i]);
        }

        NeoLog.debug(TAG, "pixels_565 长度=" + pixels_565.length);
        // 返回转换为RGB565格式的Short数组
        return pixels_565;
    }

    //ARGB8888转换为RGB565
    private static short toRgb565(int argb8888) {
        // Each channel is scaled with rounding rather than truncated, and alpha is dropped. Red
        // 255 gives (255*31+127)/255 = 31, red 128 gives 4095/255 = 16, and green scales to 63 for
        // its six bits.
        int r = (((argb8888 >> 16) & 0xFF) * 31 + 127) / 255;
        int g = (((argb8888 >> 8) & 0xFF) * 63 + 127) / 255;
        int b = (((argb8888 >> 0) & 0xFF) * 31 + 127) / 255;
        // Packs the bits as rrrrrggggggbbbbb. White becomes 0xFFFF, which is -1 as a short.
        return (short) (r << 11 | g << 5 | b);
    }

    /**
     * Returns a LinkedHashMap whose iteration order is by descending count. Collections.sort is
     * stable, so tied colors keep HashMap iteration order.
     */
    private static Map<Short, Integer> sortByCount(Map<Short, Integer> colorMap) {
        List<Map.Entry<Short, Integer>> list = new ArrayList<>(colorMap.entrySet());

        // Subtracting counts cannot overflow, because every count is positive and at most the
        // pixel count.
        Collections.sort(list, new Comparator<Map.Entry<Short, Integer>>() {
            public int compare(Map.Entry<Short, Integer> o1, Map.Entry<Short, Integer> o2) {
                return o2.getValue() - o1.getValue();
            }
        });

        // 创建一个新的LinkedHashMap，并将排序后的键值对添加到其中
        Map<Short, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Short, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * 将图片文件转换为调色板+游程编码数据，并将转换后的数据写入二进制流中。
     *
     * @param fileName 图片文件名
     * @param out      要写入的二进制流对象
     * @return 成功返回true，读写异常时打印堆栈并返回false
     */
    public boolean writeBinary(String fileName, ByteArrayOutputStream out) {
        // Any IOException from reading or writing ends in the catch, which returns false.
        try {
            // 读取图片文件
            FileInputStream fin = new FileInputStream(fileName);
            System.out.println("fileName=" + fileName);
            // 解码图片文件为Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeStream(fin);
            fin.close();
            // decodeStream returns null for data it cannot decode, so this call then throws
            // NullPointerException, which the IOException handler does not catch.
            Short[] srcIn = bitmapToRgb565(bitmap);
            Short[] srcPalette = buildPalette(bitmapToRgb565(bitmap));
            // 编码调色盘
            ArrayList<Short> srcOut = new ArrayList<>();
            encodeRuns(srcIn, srcPalette, srcOut);

            // DataOutputStream writes big-endian. The header holds four magic bytes, two version
            // bytes, 10 reserved bytes, width, height, three ints, the palette count and 15
            // padding bytes.
            DataOutputStream fos = new DataOutputStream(out);
            // 写入文件头信息
            fos.writeByte('Z');
            fos.writeByte('K');
            fos.writeByte('B');
            fos.writeByte('M');
            // 版本号
            fos.writeByte(0x01);
            fos.writeByte(0x01);
            byte rsv[] = new byte[10];
            fos.write(rsv);
            // writeShort keeps only the low 16 bits of each dimension. The next ints are the
            // header size 48, the data offset of 48 plus two bytes per color (16 colors give 80),
            // and the run data length in bytes (100 runs give 200).
            fos.writeShort(bitmap.getWidth());
            fos.writeShort(bitmap.getHeight());
            // 文件头大小固定48字节
            fos.writeInt(48);
            // 数据区偏移
            fos.writeInt(srcPalette.length * 2 + 48);
            // 写入数据区长度
            fos.writeInt(srcOut.size() * 2);
            // 颜色索引表大小,最大255
            fos.writeByte(srcPalette.length);
            // 填充满48字节头
            rsv = new byte[15];
            // Padding brings the header to exactly 48 bytes: 4+2+10+2+2+4+4+4+1+15.
            fos.write(rsv);
            // Palette entries follow the header, two bytes each, in frequency order, so index 0 is
            // the most common color.
            for (Short c : srcPalette) {
                short color = (short) c;
                fos.writeShort(color);
            }
            // Run shorts follow the palette, starting at the offset written above.
            for (Short c : srcOut) {
                short color = (short) c;
                fos.writeShort(color);
            }

            // Closing the DataOutputStream also closes out. Closing a ByteArrayOutputStream has no
            // effect, so callers can still read toByteArray afterwards.
            fos.close();

            out.close();
        } catch (IOException e) {
            // The stack trace goes to standard error, and false tells the caller not to write the
            // .bin file.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
