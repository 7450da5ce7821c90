/*
 * Lists Exercise2 items, each with a thumbnail loaded by URL through PicassoHelper, the exercise
 * name, and an equipment label chosen by environment id. The image URL is rebuilt so that only its
 * last path segment is percent-encoded. Rows alternate between even and odd background drawables
 * by position.
 */
package app.chart.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;

import app.log.PicassoHelper;
import app.tracking.Exercise2;

import java.net.URLEncoder;
import java.util.List;

public class ThumbnailListAdapter extends BaseAdapter {

	private final Context context;
    private final List items;
    
    private final LayoutInflater inflater;
    
    private class ItemHolder
    {
    	ImageView thumbnail;
    	TextView nameText;
        TextView typeText;
        
    }
    
    public ThumbnailListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    
	@Override
	public int getCount() {
		// A null list gives an empty adapter instead of throwing.
		if (items == null)
			return 0;
		
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final Exercise2 item = (Exercise2)getItem(pos);
		
		// A new holder is always created; for a recycled view it is replaced by the one stored in
		// the tag.
		ItemHolder holder = new ItemHolder();
		
		
		if (view == null) {
			
			view = inflater.inflate(R.layout.item_unit_row, null);
			holder.thumbnail = (ImageView)view.findViewById(R.id.item_list_picture);
			holder.nameText = (TextView)view.findViewById(R.id.item_list_unit_name_text);
			holder.typeText = (TextView)view.findViewById(R.id.item_list_unit_type_text);
			
			view.setTag(holder);
		
		} else {
			
		
			holder = (ItemHolder) view.getTag();
	
		
		}
		
		if (item != null) {
			
			// Only the last path segment is URL-encoded, so slashes in the base stay intact; e.g.
			// "a/b/c d.png" becomes "a/b/" + "c%20d.png".
			String[] imgParts = item.getIcon().split("/");
			
			String imageName = imgParts[imgParts.length - 1];
			
			String baseUrl = "";
			
			for(int i = 0; i < (imgParts.length - 1); i++){
				baseUrl = baseUrl+imgParts[i]+"/";
			}
			
			// URLEncoder uses form encoding, which turns spaces into "+", so each "+" is swapped
			// for "%20". A literal plus in the name is already encoded as "%2B" and is not
			// affected.
			String encodedImage = baseUrl+URLEncoder.encode(imageName).replace("+", "%20");
			
			// Only an empty icon path makes this empty: "" splits to [""], leaving both the name
			// and the base empty, so null is passed to the loader.
			if(TextUtils.isEmpty(baseUrl+URLEncoder.encode(imageName))){
				encodedImage = null;
			}
			
			// The same drawable is used as the placeholder while loading and as the error image.
			PicassoHelper.fromUrl(encodedImage)
			.placeholder(R.drawable.imagem_faixa_vazia)
			.error(R.drawable.imagem_faixa_vazia).
			into(holder.thumbnail);
			
			
			holder.nameText.setText(item.getName());
			
			// Ids 2 to 4 add an equipment kind after the label, id 1 shows only the label and its
			// colon, and any other id leaves the type text untouched.
			switch(item.getEnvironmentId()){
			
			case 1:
				holder.typeText.setText(context.getResources().getString(R.string.label_equipamento)+": ");
				break;
			case 2:
				holder.typeText.setText(context.getResources().getString(R.string.label_equipamento)+": "+context.getResources().getString(R.string.equipamento_academia));
				break;
			case 3:
				holder.typeText.setText(context.getResources().getString(R.string.label_equipamento)+": "+context.getResources().getString(R.string.equipamento_descanso));
				break;
			case 4:
				holder.typeText.setText(context.getResources().getString(R.string.label_equipamento)+": "+context.getResources().getString(R.string.equipamento_pessoal));
				break;
			default:
				break;
			
			}
			
		
		}
		
		// Parity uses the raw position, so row 0 gets the even background.
		if ((pos % 2) == 0){
			view.setBackground(context.getResources().getDrawable(R.drawable.background_item_list_even));
        }else{
        	view.setBackground(context.getResources().getDrawable(R.drawable.background_item_list_odd));
        }
		
		return view;
	}

}
