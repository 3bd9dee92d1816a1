/*
 * Holds a character array and XOR helpers that encode and decode text with a single key. main
 * encodes a literal into a brace-wrapped, quoted list, then decodes the static array with the same
 * key. XOR is its own inverse, so one pass encodes and a second pass with the same key restores.
 */
package com.velsavex.common;

public class TestPasswd {
	// URL characters XOR-ed with 0x83
	private static char[] cc = new char[] {
			235, 247, 247, 243, 185, 172, 172, 226,
			243, 243, 240, 173, 250, 236, 246, 239,
			230, 247, 231, 173, 224, 236, 238
	};

	public static void main(String[] args) {
		String url = new String("http://apps.sample.example");
		// This local array hides the static field, so the loop below changes only the copy made
		// from the literal.
		char[] cc = url.toCharArray();
		String r = "";
		for(int i=0; i<cc.length; i++) {
			// Each char is XOR-ed with the key, and the result is cast back to char.
			cc[i] = (char)(cc[i] ^ 0x83);
			if(i == cc.length-1) {
				r += "'" + cc[i] + "'";
			} else {
				r += "'" + cc[i] + "',";
			}
		}
		r = "{" + r + "}";
		System.out.println("加密后："+r);
		// The static array is XOR-ed in place, so after this call the field holds the decoded
		// chars rather than the table.
		System.out.println("加密后："+decryptJson(TestPasswd.cc,0x83));
	}

	public static String decrypt(int n)
	{
		// decrypt works on the shared static array itself, so calling it twice with the same n
		// flips the chars back.
		for(int i=0; i<cc.length; i++) {
			cc[i] = (char)(cc[i] ^ n);
		}
		return new String(cc);
	}
	public static String decryptJson(char[] cc,int n) {
		for(int i=0; i<cc.length; i++) {
			cc[i] = (char)(cc[i] ^ n);
		}
		return new String(cc);
	}
}
