/*
 * Turns a set of names into a packed bitmask over the filter's entry list: bit i is set when entry
 * i, read as a string, is in the set. The bytes are then stored into the FilterMask held by a
 * builder, which is returned for further use.
 */
package recaptcha.internal;

import common.util.Helpers;

import java.util.List;

public final class FilterBitsBuilder
{
	public FilterMaskBuilder builder;
	public FilterConfig filter;

	public FilterBitsBuilder()
	{
		FilterConfig newFilter = FilterConfig.DEFAULT_INSTANCE;

		this.filter = newFilter;
		this.builder = (FilterMaskBuilder) FilterMask.DEFAULT_INSTANCE.toBuilder();
	}

	public final FilterMaskBuilder buildBits(ImmutableSetBase<String> names)
	{
		List<ImmutableBytes> newFields = this.filter.entries;
		int length = newFields.size();
		// Rounds the byte count up: 10 entries need 10/8 + 1 = 2 bytes, while 16 need exactly 2.
		int i = (length % 8 == 0 ? 0 : 1);
		byte[] newBits = new byte[(length / 8) + i];
		
		for (int loopId = 0; loopId < newFields.size(); loopId++)
		{
			ImmutableBytes field = newFields.get(loopId);
			byte[] dst;
			int length2 = field.size();
			if (length2 == 0)
			{
				// Empty entries reuse the shared empty array instead of allocating one.
				dst = ProtoUtil.EMPTY_BYTES;
			}
			else
			{
				dst = new byte[length2];
				field.copyTo(dst, 0, 0, length2);
			}
			boolean shouldKeep = names.contains(Helpers.bytesToString(dst));
			if (!shouldKeep)
			{
				continue;
			}
			// Bits are filled low-first within each byte: entry 9 sets bit 1 of byte 1.
			newBits[loopId / 8] |= (byte) (1 << loopId % 8);
		}
		FilterMaskBuilder b = this.builder;
		ImmutableBytes bits = ImmutableBytes.copyFrom(newBits, 0, newBits.length);
		// The builder's message is copied before it is mutated whenever needsCopy is set, so
		// messages already built from it are not changed.
		if (b.needsCopy)
		{
			b.copyOnWrite();
			b.needsCopy = false;
		}
		((FilterMask) b.instance).bits = bits;
		return b;
	}
}
