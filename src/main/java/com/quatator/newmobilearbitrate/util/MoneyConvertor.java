/*
 * Parses an amount string once in the constructor into yuan, jiao and fen, and convert renders
 * them in uppercase Chinese numerals. The integer part is split into sections of four digits for
 * hundred-millions, ten-thousands and units; each section is written digit by digit with a place
 * unit and then its section unit. A boolean carried across all sections writes one 零 for each run
 * of zeros that lies between nonzero digits.
 */
package com.quatator.newmobilearbitrate.util;

/**
 * 金额转中文大写，例如 1010.5 转为“壹仟零壹拾元伍角整”。
 * 金额最多为小数点前12位、小数点后2位，不符时构造抛出IllegalArgumentException。
 */
public class MoneyConvertor {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    //每4位一节：亿、万、个
    private static final long[] SECTION_DIVISORS = {100000000L, 10000L, 1L};
    private static final String[] SECTION_UNITS = {"亿", "万", ""};

    private final long yuan;
    private final int jiao;
    private final int fen;

    public MoneyConvertor(String money) {
        // At most 12 integer digits keeps yuan below 10^12, within the three sections; "12." also
        // passes, with an empty fraction.
        if (money == null || !money.matches("\\d{1,12}(\\.\\d{0,2})?")) {
            throw new IllegalArgumentException("金额格式不符：" + money);
        }
        int dot = money.indexOf('.');
        String decimals = dot < 0 ? "" : money.substring(dot + 1);
        yuan = Long.parseLong(dot < 0 ? money : money.substring(0, dot));
        // Subtracting '0' turns a digit char into its value: "1.5" gives jiao 5 and fen 0.
        jiao = decimals.length() > 0 ? decimals.charAt(0) - '0' : 0;
        fen = decimals.length() > 1 ? decimals.charAt(1) - '0' : 0;
    }

    public String convert() {
        StringBuilder result = new StringBuilder();
        if (yuan > 0) {
            result.append(convertYuan()).append("元");
        }
        if (jiao > 0) {
            result.append(DIGITS[jiao]).append("角");
        } else if (fen > 0 && yuan > 0) {
            result.append(DIGITS[0]);
        }
        if (fen > 0) {
            result.append(DIGITS[fen]).append("分");
        }
        // Reached only when yuan, jiao and fen are all zero, as for "0" or "0.00", giving 零元整.
        if (result.length() == 0) {
            result.append(DIGITS[0]).append("元");
        }
        return result.append("整").toString();
    }

    /**
     * 整数部分：节内、节间连续的零只写一个“零”，节末的零不写，全为零的节不写节单位
     */
    private String convertYuan() {
        StringBuilder result = new StringBuilder();
        boolean zero = false;
        for (int section = 0; section < SECTION_DIVISORS.length; section++) {
            // For 100010000 the sections are 1, 1 and 0, giving 壹亿, then 零壹万 (the zeros ahead of
            // the second section's 1), and nothing for the final all-zero section.
            int part = (int) (yuan / SECTION_DIVISORS[section] % 10000);
            for (int i = 3; i >= 0; i--) {
                // Math.pow returns a double, so the quotient is cast back to int before taking the
                // digit: for part 1010 and i 3, 1.01 becomes 1.
                int digit = (int) (part / Math.pow(10, i)) % 10;
                if (digit == 0) {
                    // Marks a pending 零 only once something has been written, so leading zeros of
                    // the whole amount add nothing.
                    zero = result.length() > 0;
                    continue;
                }
                if (zero) {
                    result.append(DIGITS[0]);
                    zero = false;
                }
                result.append(DIGITS[digit]).append(UNITS[i]);
            }
            if (part > 0) {
                result.append(SECTION_UNITS[section]);
                // Clearing the mark after a section unit drops that section's trailing zeros:
                // 10001000 gives 壹仟万壹仟, not 壹仟万零壹仟.
                zero = false;
            }
        }
        return result.toString();
    }
}
