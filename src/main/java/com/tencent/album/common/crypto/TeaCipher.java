/*
 * Encrypts and decrypts byte arrays under a 16-byte key with a 16-round TEA block function in a
 * chained mode, optionally through Base64. encryptBlocks fills an 8-byte buffer with a header,
 * random padding, two random salt bytes, the plaintext and seven zero bytes, and hands each full
 * buffer to cipherBlock, which chains it and writes it into output. decryptBlocks undoes this with
 * teaDecipher and advanceDecryptBlock, and returns null when the length, pad count or trailing
 * zeros fail to check. Working state lives in instance fields that each call resets, so calls on
 * one instance must not overlap.
 */
package com.tencent.album.common.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

/**
 * TEA 加解密类
 */
public class TeaCipher {
    private byte[] key;
    /**
     * One generator shared by all instances supplies the header, padding and salt bytes, so the
     * same plaintext encrypts differently each time.
     */
    private static SecureRandom random = new SecureRandom();
    private byte[] block;
    private byte[] prevBlock;
    private byte[] output;
    private int pos;
    private int offset;
    private int prevOffset;
    private int validEnd;
    private boolean firstBlock;
    private int round;

    /**
     * 密钥必须为16字节
     * @param key 密钥byte[]
     */
    public TeaCipher(byte[] key) {
        if (key == null || key.length != 16){ //TEA的密钥是128位，16个字节
            throw new IllegalArgumentException("Key length must be 16!");
        }
        this.firstBlock = true;
        this.key = key;
    }


    /**
     * 加密
     * @param in 明文
     * @return 密文
     */
    public byte[] encrypt(byte[] in) {
        return encryptBlocks(in, 0, in.length);
    }

    /**
     * 加密
     * @param in 明文
     * @return 密文的base64字符串
     */
    public String encryptToBase64(byte[] in) {
        return Base64.encodeToString(encrypt(in), Base64.DEFAULT);
    }

    /**
     * TEA加密的实现，明文前填充随机字节，末尾填充7个0
     * @param in 明文
     * @param inOffset 明文起始位置
     * @param inLen 明文长度
     * @return 密文
     */
    private byte[] encryptBlocks(byte[] in, int inOffset, int inLen){
        block = new byte[8];
        prevBlock = new byte[8];
        pos = 1;
        round = 0;
        prevOffset = 0;
        offset = 0;
        firstBlock = true;
        // Pads so that header, padding, two salt bytes, plaintext and seven zeros fill whole
        // blocks: for inLen 5, (5 + 10) % 8 = 7, so pos = 1 and output is 5 + 1 + 10 = 16 bytes.
        pos = (inLen + 10) % 8;
        if (pos != 0){
            pos = 8 -  pos;
        }
        output = new byte[inLen + pos + 10];

        // The header's low three bits carry the pad count (0 to 7) for decryption; its upper five
        // bits are random.
        block[0] = (byte)((nextRandomInt() & 0x0ffffffffL) & 0xf8 | pos);
        int i = 1;
        while (i <= pos) {
            block[i] = (byte)((nextRandomInt() & 0x0ffffffffL) & 0xff);
            i++;
        }
        pos++;
        for (i = 0; i < 8; i++){
            prevBlock[i] = 0;
        }
        round = 1;
        while (round <= 2){
            if (pos < 8){
                block[pos] = (byte)((nextRandomInt() & 0x0ffffffffL) & 0xff);
                pos++;
                round++;
            }
            if (pos == 8){
                cipherBlock();
            }
        }
        // Each time the buffer fills, cipherBlock enciphers it and resets pos to 0, so filling
        // carries on at the start of a fresh block.
        while (inLen > 0) {
            if (pos < 8){
                block[pos] = in[inOffset];
                pos++;
                inOffset++;
                inLen--;
            }
            if (pos == 8){
                cipherBlock();
            }
        }
        // Seven zero bytes close the message; because the length was padded to a multiple of 8,
        // the last zero completes the final block exactly.
        round = 1;
        while (round <= 7){
            if (pos < 8){
                block[pos] = 0;
                pos++;
                round++;
            }
            if (pos == 8){
                cipherBlock();
            }
        }

        return output;
    }

    /**
     * 解密
     * @param in 密文
     * @return 明文
     */
    public byte[] decrypt(byte[] in) {
        return decryptBlocks(in, 0, in.length);
    }

    /**
     * 解密
     * @param in 密文base64字符串
     * @return 明文
     */
    public byte[] decryptBase64(String in) {
        return decrypt(Base64.decode(in, Base64.DEFAULT));
    }

    /**
     * TEA解密的实现
     * @param in 密文
     * @param inOffset 密文起始位置
     * @param inLen 密文长度
     * @return 明文，失败返回null
     */
    private byte[] decryptBlocks(byte[] in, int inOffset, int inLen){
        prevOffset = 0;
        offset = 0;
        // 第一块之前的"上一块密文"视为全0
        byte[] fullBlocks = new byte[inOffset + 8];
        // Valid ciphertext is whole 8-byte blocks and at least 16 bytes, since the header, salt
        // and seven zeros alone take 10.
        if (inLen % 8 != 0 || inLen < 16){
            return null;
        }
        prevBlock = teaDecipher(in, inOffset);

        if (prevBlock == null){
            return null;
        }

        pos = prevBlock[0] & 0x07;
        // Plaintext length is the total minus the padding and the 10 fixed bytes; e.g. 16 bytes
        // with pad count 1 gives 5, and a negative result means a corrupt header.
        int realLen = inLen - pos - 10;
        if (realLen < 0){
            return null;
        }

        for (int i = inOffset; i < fullBlocks.length; i++){
            fullBlocks[i] = 0;
        }
        output = new byte[realLen];
        prevOffset = 0;
        offset = 8;
        validEnd = 8;
        // Skips the header and pad bytes; the round loop below then skips the two salt bytes,
        // pulling in the next block whenever pos reaches 8.
        pos++;
        round = 1;
        while (round <= 2){
            if (pos < 8){
                pos++;
                round++;
            }
            if (pos == 8){
                fullBlocks = in;
                if (!advanceDecryptBlock(fullBlocks, inOffset, inLen)){
                    return null;
                }
            }
        }
        int realOffset = 0;
        while (realLen != 0){
            if (pos < 8){
                // A plaintext byte is the deciphered byte XORed with the same position in the
                // previous ciphertext block, which starts prevOffset bytes after inOffset.
                output[realOffset] = (byte)(fullBlocks[prevOffset + inOffset + pos] ^ prevBlock[pos]);
                realOffset++;
                realLen--;
                pos++;
            }
            if (pos == 8){
                prevOffset = offset - 8;
                fullBlocks = in;
                if (!advanceDecryptBlock(fullBlocks, inOffset, inLen)){
                    return null;
                }
            }
        }
        round = 1;
        while (round < 8){
            if (pos < 8){
                // The seven trailing bytes must decrypt to zero; anything else, as from a wrong
                // key or damaged data, makes the whole result null.
                if ((fullBlocks[prevOffset + inOffset + pos] ^ prevBlock[pos]) != 0){
                    return null;
                }
                pos++;
            }
            if (pos == 8){
                prevOffset = offset;
                fullBlocks =in;
                if (!advanceDecryptBlock(fullBlocks, inOffset, inLen)){
                    return null;
                }
            }
            round++;
        }

        return output; 
    }

    /**
     * The key here must be a byte array of 16 length
     */
    private byte[] teaEncipher(byte[] src){
        byte[] dest = null;
        try{
            long y = bytesToLong(src, 0, 4);
            long z = bytesToLong(src, 4, 4);
            long a = bytesToLong(key, 0, 4);
            long b = bytesToLong(key, 4, 4);
            long c = bytesToLong(key, 8, 4);
            long d = bytesToLong(key, 12, 4);

            // sum gains delta each round; after 16 rounds it is 16 × 0x9e3779b9 mod 2^32 =
            // 0xe3779b90, the value teaDecipher starts from. Each addition is masked to 32 bits so
            // the longs act as unsigned 32-bit words.
            long delta = 0x9e3779b9L;
            long sum = 0;

            int n = 16;
            while (n-- > 0){
                sum += delta;
                sum &= 0x0ffffffffL;
                y += ((z << 4)+a)^(z+sum)^((z>>>5)+b);
                y &= 0x0ffffffffL;
                z += ((y << 4)+c)^(y+sum)^((y>>>5)+d);
                z &= 0x0ffffffffL;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream(8);
            DataOutputStream daos = new DataOutputStream(baos);
            daos.writeInt((int)y);
            daos.writeInt((int)z);
            daos.close();

            dest = baos.toByteArray();
        } catch (IOException e) {
        }

        return dest;
    }

    private byte[] teaDecipher(byte[] src, int offset){
        byte[] dest = null;
        try{
            long y = bytesToLong(src, offset, 4);
            long z = bytesToLong(src, offset + 4, 4);
            long a = bytesToLong(key, 0, 4);
            long b = bytesToLong(key, 4, 4);
            long c = bytesToLong(key, 8, 4);
            long d = bytesToLong(key, 12, 4);

            long delta = 0x9e3779b9L;
            long sum = 0xe3779b90L;

            int n = 16;
            while (n-- > 0){
                z -= ((y<<4)+c)^(y+sum)^((y>>>5)+d);
                z &= 0x0ffffffffL;
                y -= ((z<<4)+a)^(z+sum)^((z>>>5)+b);
                y &= 0x0ffffffffL;
                sum -=delta;
                sum &= 0x0ffffffffL;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream(8);
            DataOutputStream daos = new DataOutputStream(baos);
            daos.writeInt((int)y);
            daos.writeInt((int)z);
            daos.close();

            dest = baos.toByteArray();
        } catch (IOException e) {
        }

        return dest;
    }

    private byte[] teaDecipherBlock(byte[] src){
        return teaDecipher(src, 0);
    }

    /**
     * Chains one filled block: it is XORed with the previous ciphertext block (zeros for the
     * first), enciphered, and the result XORed with the previous block's pre-encipher value, so
     * each output block depends on all blocks before it.
     */
    private void cipherBlock(){
        pos = 0;
        while (pos < 8){
            if (firstBlock){
                block[pos] ^= prevBlock[pos];
            } else {
                block[pos] ^= output[prevOffset + pos];
            }
            pos++;
        }

        byte[] buf = teaEncipher(block);
        System.arraycopy(buf, 0, output, offset, 8);

        pos = 0;
        while (pos < 8){
            output[offset + pos] ^= prevBlock[pos];
            pos++;
        }
        System.arraycopy(block, 0, prevBlock, 0, 8);
        prevOffset = offset;
        offset += 8;
        pos = 0;
        firstBlock = false;
    }

    /**
     * Moves decryption to the next ciphertext block: XORs it into the last deciphered block and
     * deciphers, which undoes both XORs that cipherBlock applied. Returns false when deciphering
     * yields null.
     */
    private boolean advanceDecryptBlock(byte[] inputs, int inputOffset, int inputLength){
        pos = 0;
        while (pos < 8){
            // At the end of the input it returns true without deciphering, so the trailing loops
            // can finish reading the last block.
            if (validEnd + pos >= inputLength){
                return true;
            }
            prevBlock[pos]^=inputs[offset + inputOffset + pos];
            pos++;
        }

        prevBlock = teaDecipherBlock(prevBlock);
        if (prevBlock == null){
            return false;
        }
        validEnd += 8;
        offset += 8;
        pos = 0;
        return true;
    }

    private int nextRandomInt(){
        return random.nextInt();
    }

    /**
     * Packs up to 8 bytes big-endian into a long; e.g. bytes 01 02 03 04 give 0x01020304.
     */
    public static long bytesToLong(byte[] ab, int ind, int len){
        long result = 0;

        if (len > 8){
            len = 8;
        }
        len += ind;

        while (ind < len){
            result = (result << 8) | (ab[ind] & 0x0ffL);
            ind++;
        }

        // For the 4-byte reads used here the upper half is zero, so this fold leaves the value
        // unchanged.
        result = (result & 0x0ffffffffL) | ((result >>> 32) & 0x0ffffffffL);

        return result;
    }
}
