/*
 * Writes length-prefixed binary fields onto a wrapped stream and provides static helpers that gzip
 * or un-gzip byte arrays in memory. Strings go out in three forms: mapped at one byte per
 * character with a short length, UTF-8 with a short length, or mapped then gzipped with an int
 * length. compressUtf and decompressToString work as a pair: the first gzips a writeUTF record and
 * the second un-gzips it and reads it back with readUTF.
 */
package com.jaldario.readwrite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressingDataOutput extends DataOutputStream{
	 public CompressingDataOutput(OutputStream out) {
		super(out);
	}

	/**
	 * Sets the size of the gzip buffers and of the copy chunk; StreamSerializer also uses it as
	 * the first allocation for arrays it reads.
	 */
	static final int BUFFER_SIZE=32;
	
	// Looks the character up in the reader's table; unmapped characters are truncated to a byte.
	private static byte charToByte(char c){
		for(int i=0;i<PacketReader.mappedChars.length;i++){
			char key=PacketReader.mappedChars[i];
			if(key==c){
				// Subtracting 256 leaves the low eight bits unchanged, so the result equals the
				// table code cast to byte: a code of 200 gives -56.
				return (byte)(PacketReader.mappedCodes[i]-256);
				
			}
		}
		// Only the low eight bits of the char survive, so 'A' (65) stays 65, while a character
		// above 255 loses its high bits.
		return (byte)c;
	}
	
	public static String decompressToString(byte[] data) throws IOException {
		
		byte[]out;
		ByteArrayInputStream bytesInput=new ByteArrayInputStream(data);
		GZIPInputStream gzipInput=new GZIPInputStream(bytesInput, BUFFER_SIZE);
		ByteArrayOutputStream bytesOutput=new ByteArrayOutputStream();
		
		byte[] buffer=new byte[BUFFER_SIZE];
		int read=0;
		// Copies in chunks of up to 32 bytes until the gzip stream returns -1 at its end.
		while((read=gzipInput.read(buffer, 0, BUFFER_SIZE))!=-1){
			bytesOutput.write(buffer,0,read);
		}
		bytesOutput.flush();
		gzipInput.close();
		bytesInput.close();
		out=bytesOutput.toByteArray();
		
		// The un-gzipped bytes must hold a writeUTF record, a two-byte length followed by modified
		// UTF-8, as compressUtf produces.
		return new DataInputStream(new ByteArrayInputStream(out)).readUTF();
        
    }
	
	 public static byte[] compress(byte[] data) throws IOException {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
			GZIPOutputStream inflater = new GZIPOutputStream(outputStream,BUFFER_SIZE);
			inflater.write(data, 0, data.length);
			inflater.flush();
			// finish writes the gzip trailer, and the array is taken only after it, so the result
			// is a complete gzip stream.
			inflater.finish();
			outputStream.flush();
			
			byte[]out=outputStream.toByteArray();
			outputStream.close();
			inflater.close();
			return out;
	 }
	
	public static byte[] compressUtf(String data)throws IOException{
		ByteArrayOutputStream raw=new ByteArrayOutputStream();
		// Prefixes the text with the two-byte length that decompressToString reads back through
		// readUTF.
		new DataOutputStream(raw).writeUTF(data);
			   ByteArrayOutputStream byteStream =new ByteArrayOutputStream();
			   GZIPOutputStream compressor = new GZIPOutputStream(byteStream);
			   compressor.write(raw.toByteArray());
			   compressor.flush();
			   compressor.finish();
			   byteStream.flush();
			   byte[]out=byteStream.toByteArray();
			   byteStream.close();
			   compressor.close();
			   return out;
	}
	
	public static byte[] decompress(byte[]data)throws IOException{
		byte[]out;
		ByteArrayInputStream bytesInput=new ByteArrayInputStream(data);
		GZIPInputStream gzipInput=new GZIPInputStream(bytesInput, BUFFER_SIZE);
		ByteArrayOutputStream bytesOutput=new ByteArrayOutputStream();
		
		byte[] buffer=new byte[BUFFER_SIZE];
		int read=0;
		while((read=gzipInput.read(buffer, 0, BUFFER_SIZE))!=-1){
			bytesOutput.write(buffer,0,read);
		}
		gzipInput.close();
		bytesInput.close();
		out=bytesOutput.toByteArray();
		return out;
	}
	
	public static byte[]toMappedBytes(String data){
		// Each char gives one output byte, so a character outside the Basic Multilingual Plane,
		// held as two chars, yields two bytes.
		byte[]out=new byte[data.length()];
		char[]array=data.toCharArray();
		
		for(int i=0;i<out.length;i++){
			out[i]=charToByte( array[i]);
		}
		return out;
		
		
	}
	
	public void writeCompressedString(String data)throws IOException{
		byte[]out=compress(toMappedBytes(data));
		
		// The prefix is an int because the gzipped size can exceed a short.
		writeInt(out.length);
		write(out);
	}

	

	public void writeUtf8String(String string)throws IOException{
		 byte[] stringData= string.getBytes("UTF-8");
		
		
		 // The prefix counts UTF-8 bytes, not characters: "é" gives a length of 2.
		 writeShort((short)stringData.length);
		 write(stringData);
		 
		
	}
	
	public void writeByteArray(byte[]bytes)throws IOException{
		int length=bytes.length;
		writeInt(length);
		write(bytes);
	}
    
	public void writeMappedString(String data)throws IOException{
		byte[]stringBuffer=toMappedBytes(data);
		
		    // The length equals the char count, since each char maps to one byte.
		    writeShort((short)stringBuffer.length);
		    write(stringBuffer);
		
		
	}
	
}
